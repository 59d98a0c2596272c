/*
 * Shows a message list in a vertical RecyclerView under a white toolbar whose navigation button
 * pops the screen. initViews runs once the views are bound: it sets up the toolbar and list, then
 * calls loadMessages. That method reads the loaded model and either hands the model's list to the
 * adapter or shows the model's message as a toast.
 */
package com.sellero.shop.fragment.message;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.MessageAdapter;
import com.sellero.shop.rpc.MessageListModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * System message list ("MessageAllFragment"), opened from the system-message badge of the chat
 * tab and as the message centre (bwsc://msg_center, the home page's message icon): the user's
 * order/system/activity notices (getNewsLists), one MessageAllItemView each.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "msg_center")
@EFragment(R.layout.fragment_message_all_layout)
public class MessageAllFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    RecyclerView recyclerView;

    @Bean
    MessageAdapter adapter;

    /**
     * The model is loaded lazily and asynchronously rather than at injection, so it is only usable
     * once loadMessages has loaded it.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "newsList")
    MessageListModel_ messageListModel;

    @AfterViews
    void initViews() {
        toolbar.setTitle(R.string.message_center);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // This runs last, so the adapter is attached before any data arrives.
        loadMessages();
    }

    void loadMessages() {
        Action.$LoadModel(messageListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // A code of 1 marks success. Any other code shows the model's msg text as a toast and
        // leaves the list untouched.
        if (messageListModel.getCode() == 1) {
            adapter.setData(messageListModel.getList());
        } else {
            Action.$Toast(messageListModel.getMsg());
        }
    }
}
