/*
 * Titles the toolbar by conversation type and embeds a conversation list for that type. After
 * views are bound, an empty type closes the screen. Otherwise the toolbar is titled, its
 * navigation button goes back, and a child list fragment, given a URI carrying the type, is loaded
 * into the content container.
 */
package com.sellero.shop.fragment.im;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;

import io.rong.imlib.model.Conversation;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_im_chat_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "img_chat_type_list")
public class ChatTypeListFragmentBase extends BaseFragment {
    @org.androidannotations.annotations.ViewById
    Toolbar toolbar;

    @org.androidannotations.annotations.FragmentArg
    String conversationType;

    IMConversationListFragment subFragment;

    @org.androidannotations.annotations.AfterViews
    void setupView() {
        // A null or empty type leaves nothing to list, so the screen backs out instead of building
        // the list.
        if (TextUtils.isEmpty(conversationType)) {
            handleBackPressed();
        } else {
            // The default title is kept when the type matches none of the four names checked
            // below.
            String title = "聊天";

            if (TextUtils.equals(conversationType, Conversation.ConversationType.SYSTEM.getName())) {
                title = "系统消息";
            } else if (TextUtils.equals(conversationType, Conversation.ConversationType.GROUP.getName())) {
                title = "群组";
            } else if (TextUtils.equals(conversationType, Conversation.ConversationType.PRIVATE.getName())) {
                title = "私人会话";
            } else if (TextUtils.equals(conversationType, Conversation.ConversationType.DISCUSSION.getName())) {
                title = "讨论组";
            }

            toolbar.setTitle(title);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackPressed();
                }
            });

            Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter("type", conversationType)
                    .build();
            subFragment = new IMConversationListFragment();
            subFragment.setUri(uri);
            loadRootFragment(R.id.fl_content, subFragment);
        }
    }
}
