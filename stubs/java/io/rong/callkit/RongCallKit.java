/*
 * Stand-in for Rong Cloud CallKit 2.x (io.rong.callkit.RongCallKit): holds the group members
 * provider a call screen would ask. The stand-in has no audio or video call screen, so nothing asks
 * it.
 */
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }
}
