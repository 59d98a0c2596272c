/*
 * Lets the user edit their own nickname inside a group chat. The toolbar offers back navigation
 * and a left-side done item. The field is prefilled from the remark argument, and the clear button
 * is shown only while text is present. Submitting checks the text, then sends a put request with
 * the current user's uid and ticket. On success it updates the local group-user row and the RongIM
 * cache, posts a sticky refresh event and goes back.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.rpc.IMUpdateMyGroupChatNameModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EFragment(R.layout.fragment_im_user_remark_layout)
public class IMUserRemarkFragment extends BaseMenuFragment {
    @FragmentArg
    String chatId;
    @FragmentArg
    String remark;
    @ViewById
    EditText remarkEditText;
    @ViewById
    ImageView clearButton;
    @StringRes(R.string.progress_message)
    String progressMessage;
    /**
     * Replaced with a freshly filled instance on each submit.
     */
    @Model(async = true, lazy = true, orderBy = "update_my_group_chat_name")
    @ServerModel
    IMUpdateMyGroupChatNameModel_ updateGroupChatNameModel;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("修改备注");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.BLACK);
        // Menu index 0; tapping this item calls onLeftMenuClick.
        addLeftMenu(0, "完成", Color.WHITE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Filled on lazy init, so the field shows the passed-in remark once the view is ready.
        remarkEditText.setText(remark);
    }

    @Override
    public void onLeftMenuClick() {
        final String inputRemark = remarkEditText.getText().toString();
        // An empty input ("") gets one toast, an input of only spaces ("   ") gets a different
        // toast, and anything else (" a ") is submitted untrimmed.
        if (TextUtils.isEmpty(inputRemark)) {
            Action.$Toast("备注名不能为空！");
        } else if (!TextUtils.isEmpty(inputRemark) && TextUtils.isEmpty(inputRemark.trim())) {
            Action.$Toast("备注名不能全部为空格！");
        } else {
            submitRemark();
        }
    }

    @AfterTextChange
    void onRemarkChanged(Editable s) {
        // The button is visible for any non-empty text, including spaces.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Click
    void onClearClicked() {
        // Clearing the text fires onRemarkChanged, which hides the clear button again.
        remarkEditText.setText("");
    }


    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        hideSoftInput();
    }

    void submitRemark() {
        final String inputRemark = remarkEditText.getText().toString();

        // The request is rebuilt from the current user's uid and ticket and the text as typed.
        updateGroupChatNameModel = new IMUpdateMyGroupChatNameModel_();
        updateGroupChatNameModel.setUid(AppGlobals.currentUser.getUid());
        updateGroupChatNameModel.setTicket(AppGlobals.currentUser.getTicket());
        updateGroupChatNameModel.setChatId(chatId);
        updateGroupChatNameModel.setChatNickname(inputRemark);

        // The dialog reference is kept so it can be closed in either outcome of the put.
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$PutModel(updateGroupChatNameModel);
        if (Action.PutModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A code of 1 counts as success; only then are local state and caches updated.
        if (updateGroupChatNameModel.getCode() == 1) {
            // Looks up a single row by group and current uid; if no row exists, the local update
            // is skipped.
            LocalGroupUserInfoDbModel_ model_ = new Select()
                    .from(LocalGroupUserInfoDbModel_.class).where("groupId=?", chatId)
                    .and("uid=?", AppGlobals.currentUser.getUid()).executeSingle();
            if (model_ != null) {
                model_.setGroupRemark(inputRemark);
                model_.save();
            }
            // Refreshes the in-memory group user info so chat screens show the new nickname.
            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(chatId, AppGlobals.currentUser.getUid(),
                    inputRemark));
            // Sticky event with a NULL payload so the chat title can refresh even if its
            // subscriber registers later.
            EventBus.getDefault().postSticky("tag_im_chat_refresh_title", new Object[]{new NULL()});
            handleBackPressed();
        }

        // The server message is shown as a toast in both the success and non-success cases.
        Action.$Toast(updateGroupChatNameModel.getMsg());
    }
}
