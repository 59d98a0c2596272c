/*
 * Edits the remark that the current user keeps for another IM user, passed in as userBean. On lazy
 * init it loads the local record for the user's f_id, creating and saving one from the bean if
 * none exists, and fills the editor with the remark, or with the name when the remark is empty.
 * The toolbar's left menu item calls saveRemark. That sends the uid, ticket, f_id and remark to
 * the server. On code 1 it stores the remark locally, refreshes the RongIM cache, posts a sticky
 * title-refresh event and goes back.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_im_user_remark_layout)
public class IMUserRemarkFragment2 extends BaseMenuFragment {
    @org.androidannotations.annotations.ViewById
    EditText remarkEditText;
    @org.androidannotations.annotations.ViewById
    ImageView clearButton;
    @org.androidannotations.annotations.res.StringRes(value = R.string.progress_message)
    String progressMessage;
    @org.androidannotations.annotations.FragmentArg
    IMSearchUserBean userBean;
    LocalUserInfoDbModel_ localUserInfo;
    @Model(async = true, lazy = true, orderBy = "updateRemark")
    @ServerModel
    NoDataModel_ remarkModel;

    public IMUserRemarkFragment2() {
    }

    @Override
    public void initMenu() {
        super.initMenu();
        this.toolbar.setTitle("修改备注");
        // -1 is opaque white (0xFFFFFFFF) and -16777216 is opaque black (0xFF000000), so the
        // toolbar shows a white title on a black bar.
        this.toolbar.setTitleTextColor(-1);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUserRemarkFragment2.this.handleBackPressed();
            }
        });
        this.toolbar.setBackgroundColor(-16777216);
        this.addLeftMenu(0, "完成", -1);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        this.loadRemark();
    }

    @Override
    public void onLeftMenuClick() {
        this.saveRemark();
    }

    @org.androidannotations.annotations.AfterTextChange
    void updateClearButton(Editable editable) {
        // The clear icon is visible only while there is text; clearRemark sets the text to empty,
        // which hides it again.
        this.clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @org.androidannotations.annotations.Click
    void clearRemark() {
        this.remarkEditText.setText("");
    }

    void loadRemark() {
        // Same quoting as the lookup in IMUserInfoFragment; an f_id of 7 queries uid='7'.
        this.localUserInfo = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class).where("uid=" + DatabaseUtils.sqlEscapeString(String.valueOf(userBean.getF_id()))).executeSingle();
        if (this.localUserInfo == null) {
            localUserInfo = LocalUserInfoDbModel_.getInstance_(getContext());
            localUserInfo.setUid(userBean.getF_id() + "");
            localUserInfo.setName(userBean.getNickname());
            localUserInfo.setImgUrl(userBean.getImg());
            localUserInfo.setRemark(userBean.getRemark());
            localUserInfo.setConnectionRelationship(userBean.getConnection_relationship());
            localUserInfo.save();
        }
        // A user with no stored remark sees their nickname pre-filled, so saving without edits
        // stores the nickname as the remark.
        this.remarkEditText.setText(TextUtils.isEmpty(localUserInfo.getRemark()) ? localUserInfo.getName() : localUserInfo.getRemark());
    }

    void saveRemark() {
        String remark = this.remarkEditText.getText().toString();
        remarkModel = new NoDataModel_();
        remarkModel.setUid(AppGlobals.currentUser.getUid());
        remarkModel.setTicket(AppGlobals.currentUser.getTicket());
        remarkModel.setFId(userBean.getF_id() + "");
        remarkModel.setRemark(remark);
        Dialog $dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$PutModel(remarkModel);

        // The Failed block dismisses the dialog and shows the generic error toast.
        if (Action.PutModel.Failed) {
            if ($dialog != null)
                $dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        if ($dialog != null)
            $dialog.dismiss();
        // Code 1 marks success, as in IMUserInfoFragment; only then do the local record, the IM
        // cache and the chat title change.
        if (remarkModel.getCode() == 1) {
            localUserInfo.setRemark(remark);
            localUserInfo.save();

            // An empty remark falls back to the stored name as the display name. The image URI is
            // null when no image URL was saved.
            UserInfo person = new UserInfo(localUserInfo.getUid(), (remark = TextUtils.isEmpty(remark)
                    ? localUserInfo.getName() : remark),
                    TextUtils.isEmpty(localUserInfo.getImgUrl())
                            ? null : Uri.parse(localUserInfo.getImgUrl()));

            RongIM.getInstance().refreshUserInfoCache(person);

            // Posted as sticky so that a subscriber registering after this call still receives the
            // event.
            EventBus.getDefault().postSticky("tag_im_chat_refresh_title", new Object[]{new NULL()});
            handleBackPressed();
        }
        Action.$Toast(remarkModel.getMsg());
    }
}
