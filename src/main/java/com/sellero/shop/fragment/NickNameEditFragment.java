/*
 * Lets the user edit their nickname. The field starts with the passed-in name and shows a live
 * count of characters left against a limit of 10. The 完成 menu item checks the text and sends it to
 * the server through the model. If the server accepts it, the new name goes into UserSession and
 * RongIM's user cache and provider, and the screen navigates back.
 */
package com.sellero.shop.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.R;
import com.sellero.shop.ImManager_;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.rpc.ResetNickNameModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

@EFragment(R.layout.fragment_nick_name_layout)
public class NickNameEditFragment extends BaseMenuFragment {

    @FragmentArg
    String nickName;

    @ViewById
    EditText nickEdit;

    @ViewById
    TextView lengthCounter;

    /**
     * Characters left before the 10-character limit. updateCounter recomputes it on every edit,
     * and it goes negative once the text is too long.
     */
    int remaining;

    /**
     * Declared lazy, but saveNickName assigns a new instance before each request, so this injected
     * value is replaced on every save.
     */
    @Model(async = true, lazy = true, orderBy = "ResetNickName")
    @ServerModel
    ResetNickNameModel_ nickNameModel;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("昵称");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                NickNameEditFragment.this.handleBackPressed();
            }
        });
        addLeftMenu(0, "完成", Color.parseColor("#fd3b3b"));

        // Opens the keyboard on the nickname field as soon as the menu is set up.
        showSoftInput(nickEdit);

        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NickNameEditFragment.this.updateCounter();
            }
        });
        // Called after the watcher is attached, so setText also triggers updateCounter through the
        // watcher, besides the direct call inside restoreText.
        restoreText();
    }

    void restoreText() {
        //restore the text to the "nickName" argument
        nickEdit.setText(nickName);
        int nickLength = nickName.length();
        // Moves the cursor after the last character, so typing adds to the existing name instead
        // of inserting at the start.
        nickEdit.setSelection(nickLength);
        updateCounter();
    }

    void updateCounter() {
        // Counts the characters currently in the field. For example, a 7-character name gives 10 -
        // 7 = 3.
        remaining = 10 - nickEdit.getText().toString().length();
        if (remaining < 0) {
            // A negative count is built as HTML with font tags. For example, 12 characters give
            // remaining -2, shown as an orange "-2" followed by a grey "/10".
            String tip = highlight("" + remaining, "#ff6d42") + highlight("/10", "#999999");
            lengthCounter.setText(Html.fromHtml(tip));
        } else {
            lengthCounter.setTextColor(this.getResources().getColor(R.color.grey2));
            // The plain branch sets the grey2 resource colour and shows, for example, "3/10" for a
            // 7-character name.
            lengthCounter.setText("" + remaining + "/10");
        }
    }

    String highlight(String fragment, String color) {
        // An empty fragment gives no markup at all, so no empty font tag is produced.
        return TextUtils.isEmpty(fragment) ? "" :
                "<font color=\"" + color + "\">" + fragment + "</font>";
    }

    @Override
    public void onLeftMenuClick() {
        super.onLeftMenuClick();
        hideSoftInput();

        // The save path runs only when DisplayUtils.isFastClick(2000) returns false; otherwise the
        // tap does nothing.
        if (!DisplayUtils.isFastClick(2000)) {
            String msg = ToastUtils.checkInput(nickEdit.getText().toString());
            // A non-empty message from checkInput counts as a rejection: it is shown in a dialog
            // and nothing is sent.
            if (!TextUtils.isEmpty(msg)) {
                showMessage(msg);
                return;
            }
            saveNickName();
        }

    }

    void saveNickName() {
        // A new model for each save carries only the text currently in the field.
        nickNameModel = new ResetNickNameModel_();
        nickNameModel.setNickname(nickEdit.getText().toString());
        Action.$PutModel(nickNameModel);
        if (Action.PutModel.Failed)
            Action.$Toast(R.string.toast_error_message);

        // A code of 1 is handled as success; any other code shows the server's getMsg text as a
        // toast and the screen stays open.
        if (nickNameModel.getCode() == 1) {
            String newNickName = nickEdit.getText().toString();
            UserSession.setNickname(newNickName);
            String uid = UserSession.getUid();
            String imageUrl = UserSession.getImgS();
            // A missing avatar URL becomes an empty string, because Uri.parse does not accept
            // null.
            imageUrl = (imageUrl == null ? "" : imageUrl);
            Uri uri = Uri.parse(imageUrl);
            final UserInfo userInfo = new UserInfo(uid, newNickName, uri);
            // Updates RongIM's cached entry for the current uid, so the new name replaces the
            // cached one.
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The provider returns this info only for the current user's id; other ids are
            // looked up as before.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    return TextUtils.equals(userId, uid) ? userInfo : ImManager_.getInstance(getContext()).getUserInfo(userId);
                }
            }, true);
            handleBackPressed();
        } else {
            Action.$Toast(nickNameModel.getMsg());
        }
    }

    void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }
}
