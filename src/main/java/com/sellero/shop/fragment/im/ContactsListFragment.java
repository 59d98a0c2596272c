/*
 * Lists the user's contact groups in a pinned-header expandable list and loads each group's
 * members only when that group is expanded. Both server models fill their query placeholders from
 * the fields userId, userTicket and currentGroupId. setupViews must set these fields before any
 * load, and currentGroupId must point at the expanded group. Clicking a member opens a private
 * ChatFragmentBase_ with that member. A sticky event collapses every group, resets its adapter
 * state and reloads the group list.
 */
package com.sellero.shop.fragment.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsExpandableAdapter;
import com.sellero.shop.adapter.view.IMChatFriendsGroupItemView;
import com.sellero.shop.adapter.view.IMChatFriendsGroupItemView_;
import com.sellero.shop.rpc.IMChatContactsListInfoModel_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.sellero.shop.view.PinnedHeaderExpandableListView;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

/**
 * 通讯录
 *
 */
@EFragment(R.layout.fragment_im_contacts_list_layout)
public class ContactsListFragment extends BaseFragment {
	public static final String TAG_OPERATE_FRIENDS_GROUP = "tag_operate_friends_group";
	@ViewById
	PinnedHeaderExpandableListView listView;
	@Bean
	ChatContactsExpandableAdapter friendsAdapter;
	@Model(
			lazy = true,
			async = true,
			query = "uid={userId}&ticket={userTicket}",
			orderBy = "imchat_friends_list"
	)
	@ServerModel
	IMChatContactsListModel_ contactsModel;
	@Model(
			lazy = true,
			async = true,
			query = "uid={userId}&ticket={userTicket}&list_id={currentGroupId}",
			orderBy = "imchat_friends_list_info"
	)
	@ServerModel
	IMChatContactsListInfoModel_ contactsInfoModel;
	/**
	 * Server group list shared with the adapter; groupPosition values from the list view index
	 * into it.
	 */
	List<IMChatContactsListBean> groups;
	IMChatFriendsGroupItemView headerView;
	@org.androidannotations.annotations.res.StringRes
	String extraId;
	String userId;
	String userTicket;
	String currentGroupId;
	/**
	 * Sized to one slot per group whenever the group list is shown.
	 */
	List<IMChatContactsListInfoBean>[] groupMembers;

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Starts the group request; it depends on setupViews having filled userId and userTicket
		// for the query.
		this.loadGroups();
	}

	@AfterViews
	void setupViews() {
		// With no current user, userId and userTicket stay null and the requests go out with those
		// placeholders unfilled.
		if(AppGlobals.currentUser != null) {
			this.userId = AppGlobals.currentUser.getUid();
			this.userTicket = AppGlobals.currentUser.getTicket();
		}

		this.listView.setAdapter(this.friendsAdapter);
		this.listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Guards against expansion events that arrive before any groups have loaded.
				if(groups != null && groups.size() != 0) {
					IMChatContactsListBean group = groups.get(groupPosition);
					ContactsListFragment.this.currentGroupId = group.getG_id();
					ContactsListFragment.this.loadGroupMembers(groupPosition, ContactsListFragment.this.currentGroupId);
				}

			}
		});
		this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The chat title is taken from the name shown in the clicked row, not from the
				// bean.
				TextView nickName = (TextView)v.findViewById(R.id.tv_im_person_name);
				IMChatContactsListInfoBean user = friendsAdapter.getChildBean(groupPosition, childPosition);
				if(user != null) {
					String title = nickName.getText().toString();
					start(ChatFragmentBase_.createBuilder().setTargetId(user.getData()).setTitle(title).setConversationType(Conversation.ConversationType.PRIVATE.getName().toLowerCase()).newFragment());
				}

				// Returning true tells the list the click is handled, even when no member bean was
				// found.
				return true;
			}
		});
		// The header is built only once, so a rebuilt view reuses the same instance, which starts
		// expanded and invisible.
		if(this.headerView == null) {
			this.headerView = IMChatFriendsGroupItemView_.create(getContext());
			this.headerView.setOrientation(LinearLayout.HORIZONTAL);
			// The width matches the parent. The height is fixed at 100.
			this.headerView.setLayoutParams(new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
			this.headerView.setExpanded(true);
			this.headerView.setVisibility(View.INVISIBLE);
		}

		this.listView.setHeaderView(this.headerView);
	}

	void loadGroups() {
		Action.$LoadModel(this.contactsModel);
		if(Action.LoadModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
		}

		// A code of 1 means success; any other code shows the server's message as a toast instead.
		if(this.contactsModel.getCode() == 1) {
			this.showGroups();
		} else {
			Action.$Toast(this.contactsModel.getMsg());
		}

	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	void showGroups() {
		if(this.contactsModel.getData() != null) {
			this.groups = this.contactsModel.getData();
			// Resetting this array on each load keeps its length equal to the current group count.
			this.groupMembers = new ArrayList[this.groups.size()];
			this.friendsAdapter.setData(this.groups, this.listView);
		}

	}

	void loadGroupMembers(int position, String groupId) {
		// Assigned before loading because the members query reads list_id from this field.
		this.currentGroupId = groupId;
		Action.$LoadModel(this.contactsInfoModel);
		if(Action.LoadModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
		}

		if(this.contactsInfoModel.getCode() == 1) {
			this.showGroupMembers(position);
		} else {
			Action.$Toast(this.contactsInfoModel.getMsg());
		}

	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	void showGroupMembers(int groupPosition) {
		if(this.contactsInfoModel.getData() != null) {
			// The members land in the adapter under the group that was expanded; for example,
			// expanding group 2 fills that group's children.
			this.friendsAdapter.setChildren(groupPosition, this.contactsInfoModel.getData());
		}

	}

	@Subscriber(
			tag = "tag_operate_friends_group"
	)
	void startRefresh() {
		EventBus.getDefault().removeStickyEvent("tag_operate_friends_group", NULL.class);
		// The subscriber can fire from a sticky event before the views are bound, hence the null
		// check.
		if(this.listView != null) {
			int count = this.listView.getExpandableListAdapter().getGroupCount();

			for(int i = 0; i < count; ++i) {
				this.listView.collapseGroup(i);
				// Each group is collapsed and its adapter state set to 0, so the reloaded list
				// starts fully collapsed.
				this.friendsAdapter.setGroupState(i, 0);
			}

			this.friendsAdapter.notifyDataSetChanged();
		}

		this.loadGroups();
	}

	@Override
	public void registerEventBus() {
		// Sticky registration delivers any pending group-change event, and the adapter is redrawn
		// whenever the fragment registers.
		EventBus.getDefault().registerSticky(this);
		this.friendsAdapter.notifyDataSetChanged();
	}
}
