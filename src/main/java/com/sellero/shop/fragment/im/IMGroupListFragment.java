/*
 * Lists the groups of the current user. initViews takes uid and ticket from the global current
 * user and attaches the adapter to the recycler view. Once registerEventBus runs, the group-list
 * model is loaded with those values in its query. A response with code 1 fills the adapter; any
 * other code shows a toast with the server's message.
 */
package com.sellero.shop.fragment.im;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

@EFragment(R.layout.fragment_im_group_list_layout)
public class IMGroupListFragment extends BaseFragment {
    /**
     * Both values fill the {uid} and {ticket} placeholders of the model query. They stay null when
     * there is no current user.
     */
    String uid;
    String ticket;

    @StringRes
    String argument;

    @Bean
    MyGroupListAdapter adapter;

    @ViewById
    RecyclerView recyclerView;

    /**
     * Lazy and async, so nothing is fetched until loadGroupList asks for it.
     */
    @Model(async = true, lazy = true, orderBy = "imchat_my_group", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    IMChatGetMyGroupModel_ groupListModel;

    List<IMChatMyGroupListItemBean> myGroupList;

    @AfterViews
    void initViews() {
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void registerEventBus() {
        loadGroupList();
    }

    /**
     * A failed load shows an error toast, but the response code is still checked afterwards.
     */
    void loadGroupList() {
        Action.$LoadModel(groupListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (groupListModel.getCode() == 1) {
            refreshList();
        } else {
            Action.$Toast(groupListModel.getMsg());
        }
    }

    /**
     * Skipped once the view is destroyed, so the adapter is never touched without a view.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void refreshList() {
        if (groupListModel.getData() != null) {
            myGroupList = groupListModel.getData().getMy_group_chat();
            // A null or empty list leaves the adapter's previous data in place.
            if (myGroupList != null && myGroupList.size() != 0) {
                adapter.setData(myGroupList);
            }
        }
    }
}
