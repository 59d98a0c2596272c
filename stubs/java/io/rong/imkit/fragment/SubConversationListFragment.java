/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.fragment.SubConversationListFragment): the single
 * conversations of one gathered type, named by rong://<package>/subconversationlist?type=<type>.
 */
package io.rong.imkit.fragment;

public class SubConversationListFragment extends ConversationListFragment {
}
