/*
 * Lets the user move a friend into another contact group: it loads the groups, marks the friend's
 * current one, and on confirming sends the chosen group to the server. initMenu() sets up the
 * toolbar, list and adapter, then calls loadContacts(), which loads the list model and passes its
 * data to showContacts(). The adapter's selection callback keeps selectedIndex up to date.
 * onLeftMenuClick() runs updateFriendsGroup(), which compares selectedIndex with originalIndex and
 * sends a request only when they differ. groups, selectedIndex and originalIndex are the state
 * these steps share.
 */
package com.sellero.shop.fragment.im;

import static com.ixrilix.declex.Action.*;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.RelationshipChangeAdapter;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.rpc.IMUpdateFriendsGroupModel_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EFragment(R.layout.fragment_im_relationship_change)
public class RelationshipChangeFragment extends BaseMenuFragment {
    @Bean
    RelationshipChangeAdapter groupAdapter;

    @ViewById
    RecyclerView recyclerView;

    @FragmentArg
    String friendId;

    @FragmentArg
    String groupId;

    /**
     * Lazy, so nothing is fetched until $LoadModel runs in loadContacts(); the {uid} and {ticket}
     * placeholders share names with the fields that initMenu() assigns before that call.
     */
    @Model(lazy = true, async = true,
            orderBy = "imchat_friends_list",
            query = "uid={uid}&ticket={ticket}")
    @ServerModel
    IMChatContactsListModel_ contactsListModel;

    /**
     * Replaced with a fresh instance in updateFriendsGroup() before each put.
     */
    @Model(lazy = true, async = true, orderBy = "update_friends_group")
    @ServerModel
    IMUpdateFriendsGroupModel_ updateFriendsGroupModel;

    /**
     * The list last shown; selectedIndex and originalIndex are positions in it.
     */
    List<IMChatContactsListBean> groups;

    String uid, ticket;

    /**
     * selectedIndex -1 means nothing is chosen. originalIndex stays -1 until a group matching
     * groupId is found.
     */
    int originalIndex = -1, selectedIndex = -1;

    @StringRes
    String progressMessage;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("修改好友关系");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                handleBackPressed();
            }
        });
        // With no current user, uid and ticket stay null.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        groupAdapter.setOnItemSelectedListener(new RelationshipChangeAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedPosition) {
                // The fragment keeps its own copy because updateFriendsGroup() reads
                // selectedIndex, not the adapter.
                RelationshipChangeFragment.this.selectedIndex = selectedPosition;
                groupAdapter.setSelectedPosition(selectedPosition);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(groupAdapter);
        addLeftMenu(0, "完成", Color.parseColor("#09bb07"));

        // Called last, so the adapter and layout manager are in place before any data arrives.
        loadContacts();
    }

    void loadContacts() {
        $LoadModel(contactsListModel);
        if(LoadModel.Failed) {
            $Toast(R.string.toast_error_message);
        }

        // A code of 1 means success; any other code only shows the server's message.
        if(contactsListModel.getCode() == 1) {
            this.showContacts();
        } else {
            $Toast(this.contactsListModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showContacts() {
        // A null list leaves the adapter, groups and both indices unchanged.
        if (contactsListModel.getData() == null) {
            return;
        }

        this.groups = contactsListModel.getData();
        // Each match overwrites the one before, so the last wins: with groups [A, B, A] and
        // groupId A, originalIndex and selectedIndex both end at 2.
        for (int i = 0; i < this.groups.size(); i++) {
            String gId = this.groups.get(i).getG_id();
            if (groupId.equals(gId)) {
                originalIndex = i;
                selectedIndex = i;
                groupAdapter.setSelectedPosition(i);
            }
        }

        groupAdapter.setData(this.groups);
    }

    @Override
    public void onLeftMenuClick() {
        updateFriendsGroup();
    }

    /**
     * The dialog is built before any check, so each exit path dismisses it.
     */
    void updateFriendsGroup() {
        Dialog progressDialog = $ProgressDialog()
                .message(progressMessage)
                .dialog();
        // Nothing is chosen: the dialog closes and the screen stays open.
        if(selectedIndex == -1) {
            if(progressDialog!=null)progressDialog.dismiss();
            return;
        }
        IMChatContactsListBean selectedGroup = this.groups.get(selectedIndex);
        updateFriendsGroupModel = new IMUpdateFriendsGroupModel_();
        updateFriendsGroupModel.setUid(uid);
        updateFriendsGroupModel.setTicket(ticket);
        updateFriendsGroupModel.setFId(friendId);
        updateFriendsGroupModel.setListId(selectedGroup.getG_id());
        // The same row is still selected, so no request is sent and the screen just closes; for
        // example, with the friend's group at row 2 and row 2 still selected, both indices are 2.
        if(this.originalIndex == this.selectedIndex) {
            if(progressDialog!=null)progressDialog.dismiss();
            handleBackPressed();
            return ;

        }

        $PutModel(updateFriendsGroupModel);
        if (PutModel.Failed) {
            if(progressDialog!=null)progressDialog.dismiss();
            $Toast(R.string.toast_error_message);
        }
        if(progressDialog!=null)progressDialog.dismiss();

        if(updateFriendsGroupModel.getCode() == 1) {
            // Posted as sticky, so subscribers that register after this post still receive it
            // under this tag.
            EventBus.getDefault().postSticky("tag_operate_friends_group", new Object[]{new NULL()});
            handleBackPressed();
        } else {
            $Toast(updateFriendsGroupModel.getMsg());
        }
    }
}
