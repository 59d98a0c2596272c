/*
 * Lets the signed-in user change the login password for the phone number held in UserSession,
 * which is shown but never edited. Three text-change handlers enable submit only while the code is
 * 4 characters, the password is 6 to 16 characters and the number is 11 digits starting with 1.
 * Sending a code may first load the app config to fill AppGlobals.userPhone, then posts a signed
 * request and starts the countdown. A successful reset leaves the page and runs logout2, which
 * ends the chat and user sessions and opens the main tab.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.PreferenceUtil;

import io.rong.imkit.RongIM;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Resets the login password for the logged-in user's phone number. The number is never typed in.
 */
@Router(value = "user_reset_password")
@EFragment(R.layout.fragment_user_reset_password_layout)
public class ResetPasswordFragment extends BaseFragment implements CountdownStarter {

    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText verifyCodeEdit, passwordEdit;
    @ViewById
    TextView phoneText;
    @ViewById
    Button sendCodeButton, submitButton;
    /**
     * Built in setupViews around sendCodeButton, so start() works only after views are injected.
     */
    VerifyCodeTimer countdownTimer;
    Dialog progressDialog;
    @StringRes(R.string.progress_message)
    String progressMessage;
    @StringRes(R.string.toast_error_message)
    String errorMessage;
    @StringRes(R.string.toast_sms_success)
    String successMessage;
    /**
     * mobile is the number sendSmsCode uses, set by setMobile and onSubmitClick; savedPhone is
     * read once in setupViews and feeds every check and request.
     */
    String mobile, verifyCode, savedPhone;
    @Pref
    AppPrefs_ preferences;
    /**
     * sendSmsCode, resetPassword and logout2 replace their model field with a new instance before
     * each put, while appConfigModel is reloaded in place.
     */
    @Model(async = true, lazy = true, orderBy = "loginOut")
    @ServerModel
    NoDataModel_ logoutModel;
    @Model(async = true, lazy = true, orderBy = "appConfig")
    @ServerModel
    AppConfigModel_ appConfigModel;
    @Model(async = true, lazy = true, orderBy = "verifySmsCode")
    @ServerModel
    NoDataModel_ verifySmsModel;
    @Model(async = true, lazy = true, orderBy = "reset", query = "{code}")
    @ServerModel
    NoDataModel_ resetPasswordModel;

    @AfterViews
    void setupViews() {
        // Read once here; the number never comes from a text field, so onHiddenChanged just
        // re-displays this value.
        savedPhone = UserSession.getTel();
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        toolbar.setTitle("修改登录密码");
        phoneText.setText(savedPhone);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setBackgroundColor(Color.WHITE);
        sendCodeButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#e00046")).pressedColor(Color.parseColor("#5d5d5d")).disabledColor(Color.parseColor("#D2D2D2")).cornerRadius(10).build());
        submitButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#e00046")).pressedColor(Color.parseColor("#5d5d5d")).disabledColor(Color.parseColor("#D2D2D2")).cornerRadius(10).build());
        countdownTimer = new VerifyCodeTimer(60000, 1000, sendCodeButton);

    }

    @AfterTextChange
    void onPhoneChanged(Editable editable) {
        // Enables sending only for 11 digits starting with 1, e.g. 13812345678; submit also needs
        // a 4-character code and a 6-16 character password.
        if (editable.length() == 11 && Pattern.matches("^1[0-9]{10}$", editable)) {
            sendCodeButton.setEnabled(true);
            if (Pattern.matches("^.{4,4}$", verifyCodeEdit.getText().toString())) {
                boolean passMatch = Pattern.matches("^.{6,16}$", passwordEdit.getText().toString());
                submitButton.setEnabled(passMatch);
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            sendCodeButton.setEnabled(false);
            submitButton.setEnabled(false);
        }

    }

    @AfterTextChange
    void onCodeChanged(Editable editable) {
        // Only the length is tested, so any 4 characters pass, not just digits; the phone check
        // reads savedPhone rather than a field.
        if (editable.length() == 4) {
            String phone = savedPhone;
            if (Pattern.matches("^1[0-9]{10}$", phone)) {
                boolean passMatch = Pattern.matches("^.{6,16}$", passwordEdit.getText().toString());
                submitButton.setEnabled(passMatch);
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            submitButton.setEnabled(false);
        }
    }

    @AfterTextChange
    void onPasswordChanged(Editable editable) {
        // When the password is 6-16 characters but savedPhone fails the pattern, submit keeps its
        // previous state; a 5-character password always disables it.
        if (Pattern.matches("^.{6,16}$", editable)) {
            String phone = savedPhone;
            if (Pattern.matches("^1[0-9]{10}$", phone)) {
                boolean codeMatch = Pattern.matches("^.{4,4}$", verifyCodeEdit.getText().toString());
                submitButton.setEnabled(codeMatch);
            }
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Click
    void onSendCodeClick() {
        // Replaces the state-aware drawable with a flat grey one, so pressed and disabled colors
        // no longer show on this button.
        sendCodeButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#D2D2D2")).cornerRadius(10).build());
        setMobile(savedPhone);
    }

    @Click
    void onSubmitClick() {
        verifyCode = verifyCodeEdit.getText().toString();
        mobile = savedPhone;
        String password = passwordEdit.getText().toString();
        // savedPhone is empty if UserSession had no number; any empty value stops with a toast
        // before a request.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            Action.$Toast("请填写完整资料");
            return;
        }
        resetPassword(mobile, verifyCode, password);
    }

    @CheckedChange
    void togglePasswordVisible(boolean visible) {
        if (visible) {
            // Changing the input type resets the caret, so the line after the branch moves it back
            // to the end of the text.
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordEdit.setSelection(passwordEdit.getText().length());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only a parent that implements HostCallback is told to hide its menu; other parents
            // are left alone.
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        } else {
            // phoneText is null before view injection, so fields are cleared only once views
            // exist; hiding wipes the typed code and password.
            if (phoneText != null) {
                phoneText.setText(savedPhone);
                verifyCodeEdit.setText("");
                passwordEdit.setText("");
            }
        }
    }

    @Override
    public void start() {
        // Called from sendSmsCode after a successful send to run the countdown built around
        // sendCodeButton.
        countdownTimer.start();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        // With no cached key, config loads with sendSmsCode true, so the code is sent after the
        // key is stored; otherwise it is sent at once.
        if (TextUtils.isEmpty(AppGlobals.userPhone)) {
            loadAppConfig(true);
        } else {
            sendSmsCode();
        }
    }

    void loadAppConfig(final boolean sendSmsCode) {
        // Reuses a dialog that is already showing, so the chained call from setMobile does not
        // stack a second one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        Action.$LoadModel(appConfigModel);
        if (Action.LoadModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A code of 1 means success; the key and red packet hint go to both AppGlobals and
        // preferences, the open flag only to preferences.
        if (appConfigModel.getCode() == 1) {
            AppConfigBean appConfigBean = appConfigModel.getData();
            if (appConfigBean != null) {
                String sess = appConfigBean.getSess();
                // The stored key is built from fixed slices of the server's sess value
                AppGlobals.userPhone = sess.substring(0, 8) + sess.substring(16, 28) + sess.substring(35, 47);
                preferences.key().put(AppGlobals.userPhone);
                AppGlobals.userName = appConfigBean.getRedPacketHint();
                preferences.redPacketHint().put(AppGlobals.userName);
                preferences.openRedPacket().put(appConfigBean.isOpenRedPacket());
                if (sendSmsCode) {
                    sendSmsCode();
                }
            }
        } else {
            Action.$Toast(appConfigModel.getMsg());
        }
    }

    void sendSmsCode() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        // Seconds since the epoch truncated to int, e.g. 12,345,678 ms gives 12,345; the same time
        // goes into the request and its MD5 sign over mobile.
        int time = (int) (System.currentTimeMillis() / 1000);

        verifySmsModel = new NoDataModel_();
        verifySmsModel.setMobile(mobile);
        verifySmsModel.setTime(time);
        verifySmsModel.setSign(Md5Utils.md5Sign(mobile, time));
        Action.$PutModel(verifySmsModel);
        if (Action.PutModel.Failed) {
            progressDialog.dismiss();
            Action.$Toast(errorMessage);
        }
        progressDialog.dismiss();
        if (verifySmsModel.getCode() == 1) {
            // The following lines run on the UI thread, since start() acts on the timer built
            // around sendCodeButton.
            Action.$UIThread();
            start();
            Action.$Toast(successMessage);
        } else {
            // On a rejected send, config reloads with sendSmsCode false, refreshing the stored key
            // without sending; the user must tap send again.
            loadAppConfig(false);
            Action.$Toast(verifySmsModel.getMsg());
        }

    }

    void resetPassword(String mobile, String verifyCode, String password) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        // A fresh model carries only tel and password for the reset request.
        resetPasswordModel = new NoDataModel_();
        resetPasswordModel.setTel(mobile);
        resetPasswordModel.setPassword(password);
        Action.$PutModel(resetPasswordModel);
        if (Action.PutModel.Failed) {
            progressDialog.dismiss();
            Action.$Toast(errorMessage);
        }
        progressDialog.dismiss();
        // On success the server message is shown, the page goes back, and logout2 then ends the
        // session.
        if (resetPasswordModel.getCode() == 1) {
            Action.$Toast(resetPasswordModel.getMsg());
            handleBackPressed();
            Log.e("=====", "关闭页面");
            logout2();
        } else {
            Action.$Toast(resetPasswordModel.getMsg());
        }

    }

    void logout2() {
        // This local dialog shadows the field, so dialogs opened by the other methods are
        // unaffected.
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        logoutModel = new NoDataModel_();
        // Needs AppGlobals.currentUser to be set; its uid and ticket identify the session to end.
        logoutModel.setUid(AppGlobals.currentUser.getUid());
        logoutModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(logoutModel);
        if (Action.PutModel.Failed && progressDialog != null) {
            progressDialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Only a code of 1 clears local state: both chat SDK logins, the unReadTime preference
            // set to "1", and UserSession; the main tab then opens at INDEX with request code 2.
            if (logoutModel.getCode() == 1) {
                Ntalker.getBaseInstance().logout();
                RongIM.getInstance().logout();
                PreferenceUtil.putString(getContext(), "unReadTime", "1");
                UserSession.logout();
                startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
            } else {
                Action.$Toast(logoutModel.getMsg());
            }
        }
    }
}
