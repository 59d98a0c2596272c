/*
 * Shows the current user's contact groups in an expandable list with a pinned header, and opens a
 * chat when a contact is tapped. The group list loads through contactsListModel when the fragment
 * is first lazily shown. Expanding a group loads that group's members through contactsInfoModel,
 * and the adapter stores them under that group's position. Tapping a member with a usable data
 * value starts ChatFragmentBase_ with that value as target and the displayed name as title.
 */
package com.sellero.shop.fragment.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.IMChatContactsAdapter;
import com.sellero.shop.adapter.view.IMChatContactsGroupItemView;
import com.sellero.shop.adapter.view.IMChatContactsGroupItemView_;
import com.sellero.shop.rpc.IMChatContactsListInfoModel_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.sellero.shop.view.PinnedHeaderExpandableListView;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_im_contacts_list_layout)
public class ChatContactsListBaseFragment extends BaseFragment {
    @ViewById
    PinnedHeaderExpandableListView listView;

    @Bean
    IMChatContactsAdapter groupAdapter;

    @StringRes
    String progressMessage;

    /**
     * Both models are lazy, so they load only through the explicit Action.$LoadModel calls in
     * loadContacts and loadGroupInfo.
     */
    @Model(query = "uid={uid}&ticket={ticket}", orderBy = "imchat_contacts_list", async = true, lazy = true)
    @ServerModel
    IMChatContactsListModel_ contactsListModel;

    @Model(query = "uid={uid}&ticket={ticket}&list_id={list_id}", orderBy = "imchat_contacts_list_info", async = true, lazy = true)
    @ServerModel
    IMChatContactsListInfoModel_ contactsInfoModel;

    /**
     * Stays null until the first load returns data; its indexes match the list's group positions.
     */
    List<IMChatContactsListBean> groups;
    /**
     * Holds the g_id of the most recently expanded group and is overwritten on every expand.
     */
    String groupId;

    String uid;
    String ticket;

    List<IMChatContactsListInfoBean>[] groupInfoLists;

    /**
     * Built once and kept across view rebuilds, so setupViews reuses an existing header instead of
     * creating a new one.
     */
    IMChatContactsGroupItemView headerView;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadContacts();
    }

    @AfterViews
    void setupViews() {
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
        listView.setAdapter(groupAdapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // An expand before the group list has loaded, or with an empty list, has no bean
                // to look up, so it is ignored.
                if (groups == null || groups.size() == 0)
                    return;

                IMChatContactsListBean bean = groups.get(groupPosition);
                groupId = bean.getG_id();
                loadGroupInfo(groupPosition, groupId);
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                TextView personNameText = (TextView) v.findViewById(R.id.tv_im_person_name);
                IMChatContactsListInfoBean itemBean = groupAdapter.getChildInfo(groupPosition, childPosition);
                // An empty data value, or "0", gives no chat target, so no chat is started for
                // that contact.
                if (itemBean != null &&
                        !TextUtils.isEmpty(itemBean.getData()) &&
                        !TextUtils.equals("0", itemBean.getData())) {
                    // The chat title comes from the name shown in the row, not from the bean.
                    String userName = personNameText.getText().toString();
                    start(ChatFragmentBase_.createBuilder().setTargetId(itemBean.getData()).setTitle(userName).newFragment());
                }
                // Returns true on every child click, including those that start no chat.
                return true;
            }
        });

        if (headerView == null) {
            headerView = IMChatContactsGroupItemView_.create(getContext());
            headerView.setOrientation(LinearLayout.HORIZONTAL);
            // Fixed height of 100 for the pinned header. It stays invisible until the list shows
            // it.
            headerView.setLayoutParams(new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            headerView.setExpanded(true);
            headerView.setVisibility(View.INVISIBLE);
        }
        listView.setHeaderView(headerView);
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Redraws the list whenever event-bus registration happens.
        groupAdapter.notifyDataSetChanged();
    }

    void loadContacts() {
        Action.$LoadModel(contactsListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // A code of 1 is treated as success; any other code toasts the server's message instead.
        if (contactsListModel.getCode() == 1) {
            showContacts();
        } else {
            Action.$Toast(contactsListModel.getMsg());
        }
    }

    /**
     * Skipped once the view has been destroyed, which matters because the model loads
     * asynchronously.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showContacts() {
        if (contactsListModel.getData() != null) {
            groups = contactsListModel.getData();
            // One slot per loaded group, so group count 5 gives an array of length 5.
            groupInfoLists = new ArrayList[groups.size()];
            groupAdapter.setData(groups, listView);
        }
    }

    void loadGroupInfo(int groupPosition, String groupId) {
        // Records the requested group's id before the load. The expand listener has already set
        // the same value.
        this.groupId = groupId;
        Action.$LoadModel(contactsInfoModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (contactsInfoModel.getCode() == 1) {
            showGroupInfo(groupPosition);
        } else {
            Action.$Toast(contactsInfoModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showGroupInfo(int groupPosition) {
        if (contactsInfoModel.getData() != null) {
            // Members are attached to the expanded group's position. If data is null, that group's
            // children are left as they were.
            groupAdapter.setChildren(groupPosition, contactsInfoModel.getData());
        }
    }
}
