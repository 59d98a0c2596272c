/*
 * Lets the user write a remark for a friend request and send it to the server. initMenu styles the
 * toolbar and adds a send item. It also fills the text with the current user's nickname. The send
 * item calls sendMessage, which fills a fresh request model from the current user, the objectId
 * argument and the edited text. It puts that model while a progress dialog shows and closes the
 * screen when the response code is 1. The clear button is shown only while the text is non-empty.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@com.github.mzule.activityrouter.annotation.Router(value = "im_add_friend_message")
@EFragment(R.layout.fragment_im_add_friend_message_layout)
public class AddFriendMessageFragment extends BaseMenuFragment {
    @FragmentArg
    String objectId;
    @ViewById
    EditText messageEdit;
    @ViewById
    ImageView clearButton;
    @StringRes(R.string.progress_message)
    String progressMessage;

    @ServerModel
    @Model(async = true, lazy = true, orderBy = "applyFriend")
    NoDataModel_ noDataModel;

    @Override
    public void initMenu() {
        super.initMenu();

        toolbar.setTitle("朋友验证");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setBackgroundColor(Color.BLACK);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        addLeftMenu(0, "发送", Color.WHITE);

        // Needs AppGlobals.currentUser to be set before the menu is built.
        messageEdit.setText("我是" + AppGlobals.currentUser.getNickname());
    }

    @Override
    public void onLeftMenuClick() {
        sendMessage();
    }

    @AfterTextChange
    void onMessageChanged(Editable s) {
        // Also runs after the prefill and after clearMessage, so visibility always matches the
        // current text.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Click
    void clearMessage() {
        messageEdit.setText("");
    }

    void sendMessage() {
        noDataModel = new NoDataModel_();

        noDataModel.setUid(AppGlobals.currentUser.getUid());
        noDataModel.setTicket(AppGlobals.currentUser.getTicket());

        noDataModel.setObjectId(objectId);
        noDataModel.setApplyForRemark(messageEdit.getText().toString());

        // The returned dialog is checked for null before each dismiss below.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$PutModel(noDataModel);
        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        // Code 1 closes the screen; any other code leaves the user here to edit and resend, and
        // the server message is toasted in either case.
        if (noDataModel.getCode() == 1) {
            handleBackPressed();
        }
        Action.$Toast(noDataModel.getMsg());
    }
}
