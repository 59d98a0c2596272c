/*
 * Shows the signed-in user's group chats in a vertical list so one can be picked as the group to
 * add to. initViews sets up the toolbar and the list, and copies uid and ticket from
 * AppGlobals.currentUser; those fields fill the groupModel query, so they must be set before
 * loadGroups runs. loadGroups is called from onLazyInitView and loads the model behind a progress
 * dialog. On code 1, showGroups hands the my_group_chat list to the adapter; any other code shows
 * the server's msg as a toast.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.MyGroupListAdapter;
import com.sellero.shop.rpc.IMChatGetMyGroupModel_;
import com.sellero.shop.rpc.bean.item.IMChatMyGroupListItemBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.List;

/**
 * 添加到群 - 群列表
 */
@EFragment(R.layout.fragment_im_add_group_list_layout)
public class AddGroupListFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;

    @ViewById
    RecyclerView recyclerView;

    @Bean
    MyGroupListAdapter adapter;

    // 本页面需要用到的请求参数
    String uid;
    String ticket;

    @StringRes
    String progressMessage;

    /**
     * The {uid} and {ticket} placeholders are filled from the fields of the same names, so this
     * model has no user values until initViews has read the current user.
     */
    @Model(query = "uid={uid}&ticket={ticket}", orderBy = "imchat_my_group", async = true, lazy = true)
    @ServerModel
    IMChatGetMyGroupModel_ groupModel;

    @AfterViews
    void initViews() {
        // 设置 toolbar
        toolbar.setTitle("选择一个群");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // With no signed-in user, uid and ticket stay null.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadGroups();
    }

    void loadGroups() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(groupModel);

        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Only code 1 counts as success; e.g. code 0 toasts whatever msg the server returned and
        // leaves the list as it was.
        if (groupModel.getCode() == 1) {
            showGroups();
        } else {
            Action.$Toast(groupModel.getMsg());
        }
    }

    List<IMChatMyGroupListItemBean> groups;

    /**
     * AndroidAnnotations skips this call once the fragment's view is destroyed, so a reply that
     * arrives after leaving the screen never touches the RecyclerView or adapter.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showGroups() {
        if (groupModel.getData() != null) {
            groups = groupModel.getData().getMy_group_chat();

            // A missing or empty list leaves the adapter's current data in place rather than
            // clearing it.
            if (groups != null && groups.size() != 0) {
                adapter.setData(groups);
            }
        }
    }
}
