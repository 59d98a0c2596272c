/*
 * Shows one chat conversation: initMenu styles the toolbar, picks the left menu for a private or
 * group chat, and builds the conversation URI for an embedded ImConversationFragment, which
 * onLazyInitView then places into fl_content. For group chats, loadGroupInfo fetches the group
 * from the server, and refreshGroupInfo adds the member count to the title and shows the group
 * menu when isJoin is 1. Two sticky event-bus subscribers redraw the message list or rebuild the
 * title from local database rows. The users list is the state shared between the group load and
 * the title refresh.
 */
package com.sellero.shop.fragment.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

/**
 * 聊天
 *
 */
@Router(value = {"im_chat"})
@EFragment(R.layout.fragment_im_chat_layout)
public class ChatFragmentBase extends BaseMenuFragment {
	public static final String TAG_REFRESH_ADAPTER = "tag_im_chat_refresh_adapter";
	public static final String TAG_REFRESH_TITLE = "tag_im_chat_refresh_title";
	@FragmentArg
	String targetId;
	@FragmentArg
	String title;
	@FragmentArg
	String conversationType = Conversation.ConversationType.PRIVATE.getName().toLowerCase();
	ImConversationFragment conversationFragment;
	List<IMGroupUserInfoBean> users;
	@Model(
			lazy = true,
			async = true,
			orderBy = "imchat_group_info"
	)
	@ServerModel
	IMChatGroupInfoModel_ groupInfoModel;

	@Override
	public void initMenu() {
		super.initMenu();
		this.toolbar.setTitle(this.title);
		this.toolbar.setTitleTextColor(-1);
		this.toolbar.setBackgroundColor(-16777216);
		this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		// A private chat gets the user-info menu right away, while a group chat gets its menu only
		// after the server says the user has joined.
		if(TextUtils.equals(this.conversationType, Conversation.ConversationType.PRIVATE.getName().toLowerCase())) {
			this.addLeftMenu(R.mipmap.bg_im_chat_user_info, "", 0);
		} else if(TextUtils.equals(this.conversationType, Conversation.ConversationType.GROUP.getName().toLowerCase())) {
			this.loadGroupInfo();
		}

		this.conversationFragment = new ImConversationFragment();
		Uri conversationUri = Uri.parse("rong://" + this.getContext().getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(this.conversationType).appendQueryParameter("targetId", this.targetId).appendQueryParameter("title", this.title).build();
		this.conversationFragment.setUri(conversationUri);
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Relies on initMenu having already run, because that is the only place
		// conversationFragment is assigned.
		loadRootFragment(R.id.fl_content, this.conversationFragment);
	}

	void loadGroupInfo() {
		this.groupInfoModel = new IMChatGroupInfoModel_();
		this.groupInfoModel.setChatId(this.targetId);
		Action.$PutModel(this.groupInfoModel);
		// When the request fails, a toast is shown, but the code still goes on to the
		// response-code check below.
		if(Action.PutModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
		}

		if(this.groupInfoModel.getCode() == 1) {
			this.refreshGroupInfo();
		}

	}

	// AndroidAnnotations skips this call once the view is destroyed, so a late server reply never
	// touches a destroyed toolbar.
	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	void refreshGroupInfo() {
		IMGroupInfoBean infoBean = this.groupInfoModel.getData();
		if(infoBean != null) {
			// Kept so getRefreshTitle can reuse the member count later; it stays null until a
			// group load succeeds.
			this.users = infoBean.getUser();
			if(this.users != null && this.users.size() > 0) {
				// For example, a title of "Team" with 5 users becomes "Team(5)"; an empty or
				// missing list leaves the title as it was.
				this.toolbar.setTitle(this.title + "(" + this.users.size() + ")");
			}

			if(infoBean.getGroup_chat_info().getIsJoin() == 1) {
				this.addLeftMenu(R.mipmap.icon_im_group_top, "", 0);
			}
		}

	}

	@Override
	public void onLeftMenuClick() {
		if(TextUtils.equals(this.conversationType, Conversation.ConversationType.PRIVATE.getName().toLowerCase())) {
			this.start(IMUserInfoFragment.builder().setUid(this.targetId).setConversationType(Conversation.ConversationType.PRIVATE.getName()).build());
		} else if(TextUtils.equals(this.conversationType, Conversation.ConversationType.GROUP.getName().toLowerCase())) {
			this.start(IMGroupInfoFragment.builder().chatId(this.targetId).build());
		}

	}

	@Subscriber(
			tag = "tag_im_chat_refresh_adapter"
	)
	void getRefreshData() {
		if(this.conversationFragment != null) {
			MessageListAdapter adapter = this.conversationFragment.getAdapter();
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Subscriber(
			tag = "tag_im_chat_refresh_title"
	)
	void getRefreshTitle() {
		// Removes the sticky event so a later registerSticky does not deliver the same refresh
		// again.
		EventBus.getDefault().removeStickyEvent("tag_im_chat_refresh_title", NULL.class);
		if(TextUtils.equals(this.conversationType, Conversation.ConversationType.PRIVATE.getName().toLowerCase())) {
			LocalUserInfoDbModel_ refresh = (LocalUserInfoDbModel_) new Select().from(LocalUserInfoDbModel_.class).where("uid=?", this.targetId).executeSingle();
			if(refresh != null) {
				// A non-empty remark takes precedence over the user's name.
				String displayName = TextUtils.isEmpty(refresh.getRemark())?refresh.getName():refresh.getRemark();
				this.toolbar.setTitle(displayName);
			}
		} else if(TextUtils.equals(this.conversationType, Conversation.ConversationType.GROUP.getName().toLowerCase())) {
			LocalGroupInfoDbModel_ groupinfo = (LocalGroupInfoDbModel_) new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", this.targetId).executeSingle();
			if(groupinfo != null) {
				String chatName = groupinfo.getChatName();
				// For a group, the title only changes once users has been loaded, since the count
				// comes from that list.
				if(this.users != null) {
					this.toolbar.setTitle(chatName + "(" + this.users.size() + ")");
				}
			}
		}

	}

	@Override
	public void registerEventBus() {
		// Sticky registration also delivers refresh events that were posted before this fragment
		// registered.
		EventBus.getDefault().registerSticky(this);
	}
}
