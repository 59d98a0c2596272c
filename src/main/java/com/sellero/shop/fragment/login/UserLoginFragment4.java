/*
 * Hosts a login screen that shows one of five child pages and runs the server calls behind it:
 * WeChat login, sending and checking SMS codes, code and password login, password reset, and
 * binding a phone to a WeChat account. Child pages report user input through the HostCallback
 * methods, which copy phone, code and password into fields before starting a request, because the
 * models' query templates read those fields. A WeChat authorization result arrives as a sticky
 * WechatLoginPo event, and loginType decides whether it logs in or binds. Each successful login
 * replaces the stored user, saves the authuser preference, sets AppGlobals.currentUser, binds push
 * and finishes with result 153.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.activeandroid.query.Delete;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ImManager;
import com.sellero.shop.R;
import com.sellero.shop.dialog.BindPhoneDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.net.ApiCallback;
import com.sellero.shop.net.ApiClient;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.sellero.shop.rpc.bean.SignUpBean;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.sellero.shop.util2.Md5Utils;
import com.sellero.shop.util2.SignUtils;
import com.sellero.shop.wxapi.po.WechatLoginPo;
import com.ixrilix.declex.Action;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_user_login_contain_layout)
@Router(value = "user_login", booleanParams = "autoWXLogin")
public class UserLoginFragment4
        extends BaseFragment
        implements HostCallback {
    /**
     * The two values loginType can take: with the first, an incoming WeChat result logs in; with
     * the second, it binds WeChat to the account held in phoneNumber and authUser.
     */
    protected static final String thirdPartyLoginType = "type_login_thrid";
    protected static final String bindWxLoginType = "type_login_bing_wx";
    /**
     * Shown or hidden as a whole by setMenuVisible.
     */
    @ViewById
    View contentView;

    @org.androidannotations.annotations.Bean
    ImManager userSession;

    /**
     * Every model is lazy and async, and its query template embeds fields of this fragment when it
     * is put, so wechatLoginPo must be set before this model is sent.
     */
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "oauthLogin", lazy = true, query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}")
    SignUpModel_ wxAuthModel;
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "verifySmsCode", lazy = true)
    NoDataModel_ smsVerifyModel;
    /**
     * The query embeds code, so onRegister stores the SMS code before checkPhoneBinding puts this
     * model.
     */
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "loginWithCode", lazy = true, query = "{code}")
    SignUpModel_ phoneCheckModel;
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "login", lazy = true)
    SignUpModel_ passwordLoginModel;
    /**
     * The query joins paramsBuffer with the WeChat data as JSON, so loginWithWxCode fills
     * paramsBuffer first and wechatLoginPo must already be set.
     */
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "bindPhone", lazy = true, query = "{paramsBuffer.toString()}&auth_data={new com.google.gson.Gson().toJson(wechatLoginPo)}")
    SignUpModel_ wxPhoneBindModel;
    /**
     * Also embeds code, which onResetPassword stores before the put.
     */
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "reset", lazy = true, query = "{code}")
    NoDataModel_ resetPasswordModel;
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "bindWX", lazy = true, query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}")
    SignUpModel_ wxBindModel;
    @com.ixrilix.declex.api.server.ServerModel
    @com.ixrilix.declex.api.model.Model(async = true, orderBy = "appConfig", lazy = true)
    AppConfigModel_ appConfigModel;
    /**
     * One dialog shared by all requests; each request creates a new one only when none is showing,
     * so overlapping requests reuse it.
     */
    Dialog progressDialog;
    @StringRes
    String progressMessage;
    @StringRes
    String wxNotInstalledMessage;
    @StringRes
    String networkErrorMessage;
    @StringRes
    String verifySuccessMessage;
    @Pref
    AppPrefs_ cacheStore;
    /**
     * Filled from the fragment argument or the route's boolean parameter; when true, initView
     * starts WeChat binding right away.
     */
    @FragmentArg
    boolean autoWXLogin = false;
    WechatLoginPo wechatLoginPo;
    String phoneNumber;
    String code;
    String password;
    /**
     * Toast shown when the user cancels either ID-merge dialog.
     */
    String cancelBindMessage = "用户取消了绑定";
    String authUser;
    String subToken;
    /**
     * Index of the visible child page, kept so verifySmsCode can start a countdown on whichever
     * page asked for the code.
     */
    int selectedIndex = 0;
    String loginType = thirdPartyLoginType;
    /**
     * The order is relied on: 0 is the login form that receives fragment results, setTitleRes(1)
     * shows UserLoginFragmentBase_ after a reset, and setTitleRes(4) shows BindPhoneFragment_ when
     * WeChat login needs a phone.
     */
    me.yokeyword.fragmentation.ISupportFragment[] fragments = {
            UserLoginFragment_.builder().build(),
            UserLoginFragmentBase_.newBuilder().build(),
            SetPasswordFragment_.newBuilder().build(),
            BindWxFragment_.newBuilder().build(),
            BindPhoneFragment_.newBuilder().build()
    };
    /**
     * Query prefix for wxPhoneBindModel, rebuilt on every loginWithWxCode call.
     */
    StringBuffer paramsBuffer;

    @org.androidannotations.annotations.AfterViews
    void initView() {
        // Keeps the window from resizing when the soft keyboard opens over the child pages.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Adds all five pages to the container at once, with page 0 shown first.
        loadMultipleRootFragment(R.id.container, 0, fragments);
        // Auto mode binds WeChat to the user already logged in: it reads the phone from
        // AppGlobals.currentUser (which must be set) and the auth key from preferences, then
        // starts WeChat authorization, whose result reaches getWechaData in bind mode.
        if (autoWXLogin) {
            this.loginType = bindWxLoginType;
            this.phoneNumber = AppGlobals.currentUser.getTel();
            this.authUser = PreferenceUtil.get(getContext(), "authuser", "");
            this.onBackPressed2();
        }
    }

    /**
     * 接收微信绑定的数据
     * @param data
     */
    @Subscriber
    void getWechaData(WechatLoginPo data) {
        // The event was received as sticky, so it is removed to stop the same authorization data
        // being handed over again on a later registration.
        EventBus.getDefault().removeStickyEvent(WechatLoginPo.class);
        this.wechatLoginPo = data;
        if (loginType.equals(thirdPartyLoginType)) {
            loginWithWx();
        } else if (loginType.equals(bindWxLoginType)) {
            //绑定直接绑定到confirm
            loginType = thirdPartyLoginType;
            this.bindWxAccount("confirm");
        }
    }

    /**
     * The login form's routes opened for a result start at this page's level (BaseFragment hands a
     * nested page's startForResult to its parent), so their results arrive here: the form that
     * opened them gets them.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        fragments[0].onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void registerEventBus() {
        // Registers as sticky so a WechatLoginPo posted while this fragment was not registered is
        // still delivered.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * 发送短信验证码，未加载配置时先加载配置
     * @param data
     */
    @Override
    public void setTitle(String data) {
        phoneNumber = data;
        // AppGlobals.userPhone is filled by loadAppConfig; passing true makes it send the code
        // once the config arrives, so the first request always loads config before verifySmsCode.
        if (TextUtils.isEmpty(AppGlobals.userPhone)) {
            loadAppConfig(true);
        } else {
            verifySmsCode();
        }
    }

    /**
     * 验证码登录
     * @param phone
     * @param code
     */
    @Override
    public void onRegister(String phone, String code) {
        phoneNumber = phone;
        this.code = code;
        // The token request and the phone check run independently: the token chain only ends in a
        // log line, while checkPhoneBinding decides the login, and both read the fields set above.
        fetchAuthToken();
        checkPhoneBinding();
    }

    /**
     * 密码登录
     * @param phone
     * @param password
     */
    @Override
    public void showAgreement(String phone, String password) {
        phoneNumber = phone;
        this.password = password;
        loginWithPassword();
    }

    @Override
    public void onResetPassword(String phone, String code, String password) {
        // The reset request embeds code in its query, so all three fields are stored before
        // resetPassword runs.
        phoneNumber = phone;
        this.code = code;
        this.password = password;
        resetPassword();
    }

    @Override
    public void openPage(String phone, String code) {
        // Binds this phone to the WeChat data already received, sending the SMS code with type
        // "confirm"; see loginWithWxCode for the second step.
        phoneNumber = phone;
        this.code = code;
        loginWithWxCode(code, "confirm");
    }

    @Override
    public void setMenuVisible(boolean arguments) {
        contentView.setVisibility(arguments ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the automatic WeChat binding of autoWXLogin on or off.
     */
    public void setAutoLogin(boolean autoLogin) {
        autoWXLogin = autoLogin;
    }

    @Override
    public void setTitleRes(int res) {
        // res must be 0 to 4, an index into fragments; anything else throws
        // ArrayIndexOutOfBoundsException.
        selectedIndex = res;
        showHideFragment(fragments[res]);
    }

    /**
     * Logs in with the WeChat data received in getWechaData: reply code 1 means the WeChat account
     * is bound and the login completes, 2 and 3 both send the user to the bind-phone page (index
     * 4), and any other code shows the server message.
     */
    void loginWithWx() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        // A fresh model per call, so the reply read below belongs to this request.
        wxAuthModel = new SignUpModel_();
        wxAuthModel.setAuthType("wx");
        Action.$PutModel(wxAuthModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(networkErrorMessage);
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
        if (wxAuthModel.getCode() == 1) {//已绑定帐号
            //登录小能客服
            Ntalker.getBaseInstance().login(wxAuthModel.getData().getUser().getUid(), wxAuthModel.getData().getUser().getNickname(), 0);
            //删除旧的用户信息
            new Delete().from(UserLoginBean_.class).execute();
            //保存新的用户信息
            wxAuthModel.getData().getUser().save();
            //保存授权秘钥
            PreferenceUtil.put(getContext(), "authuser", wxAuthModel.getData().getAuthuser());
            //缓存用户信息
            AppGlobals.currentUser = wxAuthModel.getData().getUser();
            //绑定推送
            bindPushAccount(wxAuthModel.getData().getUser().getUid());
            // These three flags are set the same way on every successful login path, just before
            // finishing with result 153.
            AppGlobals.isPaused = true;
            AppGlobals.isPushEnabled = false;
            AppGlobals.isSoundEnabled = false;
            finishWithResult(153);
        } else if (wxAuthModel.getCode() == 2) {
            setTitleRes(4);
        } else if (wxAuthModel.getCode() == 3) {
            setTitleRes(4);
        } else {
            Action.$Toast(wxAuthModel.getMsg());
        }
    }

    /**
     * 验证验证码
     */
    void verifySmsCode() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        // Seconds since the epoch; the same value goes into the model and into the MD5 signature
        // so the two agree.
        int time = (int) (System.currentTimeMillis() / 1000);
        smsVerifyModel = new NoDataModel_();
        smsVerifyModel.setMobile(phoneNumber);
        smsVerifyModel.setTime(time);
        smsVerifyModel.setSign(Md5Utils.md5Sign(phoneNumber, time));
        Action.$PutModel(smsVerifyModel);
        if (Action.PutModel.Failed) {
            progressDialog.dismiss();
            Action.$Toast(networkErrorMessage);
        }
        progressDialog.dismiss();
        // On success, $UIThread moves what follows to the UI thread so the visible page's
        // countdown can start if that page implements CountdownStarter.
        if (smsVerifyModel.getCode() == 1) {
            Action.$UIThread();
            if (fragments[selectedIndex] instanceof CountdownStarter) {
                ((CountdownStarter) fragments[selectedIndex]).start();
            }
            Action.$Toast(verifySuccessMessage);
        } else {
            // Reloads config after a failure with false, so the reload does not send the code
            // again and the two methods cannot call each other in a loop.
            loadAppConfig(false);
            Action.$Toast(smsVerifyModel.getMsg());
        }
    }

    /**
     * 验证码登录，未绑定微信时提示绑定
     */
    void checkPhoneBinding() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }

        phoneCheckModel = new SignUpModel_();
        phoneCheckModel.setTel(phoneNumber);
        Action.$PutModel(phoneCheckModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(networkErrorMessage);
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
        //验证手机号码的时候
        if (phoneCheckModel.getCode() == 1) {
            Log.e("UserLogin", phoneCheckModel.getData().toString());
            // A bound WeChat account completes the login; otherwise the returned authuser is kept
            // and the user is asked to bind.
            if (phoneCheckModel.getData().getBindwx() == 1) {
                //登录小能客服
                Ntalker.getBaseInstance().login(phoneCheckModel.getData().getUser().getUid(), phoneCheckModel.getData().getUser().getNickname(), 0);
                //删除旧的用户信息
                new Delete().from(UserLoginBean_.class).execute();
                //保存新的用户信息
                phoneCheckModel.getData().getUser().save();
                //缓存用户信息
                AppGlobals.currentUser = phoneCheckModel.getData().getUser();
                //保存授权秘钥
                PreferenceUtil.put(getContext(), "authuser", phoneCheckModel.getData().getAuthuser());
                //绑定推送
                bindPushAccount(phoneCheckModel.getData().getUser().getUid());
                AppGlobals.isPaused = true;
                AppGlobals.isPushEnabled = false;
                AppGlobals.isSoundEnabled = false;
                finishWithResult(153);
            } else {
                authUser = phoneCheckModel.getData().getAuthuser();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("完成微信绑定才能登录成功哦，是否马上绑定?");
                builder.setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switching to bind mode makes the WeChat result go to
                        // bindWxAccount("confirm") through getWechaData; the negative button only
                        // closes the dialog.
                        loginType = bindWxLoginType;
                        onBackPressed2();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        } else {
            Action.$Toast(phoneCheckModel.getMsg());
        }
    }

    /**
     * 密码登录
     */
    void loginWithPassword() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }

        // Sends phone and password; reply code 1 completes the login the same way as the other
        // paths, anything else shows the server message.
        passwordLoginModel = new SignUpModel_();
        passwordLoginModel.setTel(phoneNumber);
        passwordLoginModel.setPassword(password);
        Action.$PutModel(passwordLoginModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(networkErrorMessage);
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
        if (passwordLoginModel.getCode() == 1) {
            //登录小能客服
            Ntalker.getBaseInstance().login(passwordLoginModel.getData().getUser().getUid(), passwordLoginModel.getData().getUser().getNickname(), 0);
            //删除旧的用户信息
            new Delete().from(UserLoginBean_.class).execute();
            //保存新的用户信息
            passwordLoginModel.getData().getUser().save();
            //缓存用户信息
            AppGlobals.currentUser = passwordLoginModel.getData().getUser();
            //保存授权秘钥
            PreferenceUtil.put(getContext(), "authuser", passwordLoginModel.getData().getAuthuser());
            //绑定推送
            bindPushAccount(passwordLoginModel.getData().getUser().getUid());
            AppGlobals.isPaused = true;
            AppGlobals.isPushEnabled = false;
            AppGlobals.isSoundEnabled = false;
            finishWithResult(153);
        } else {
            Action.$Toast(passwordLoginModel.getMsg());
        }
    }

    /**
     * Resets the password for phoneNumber with the stored code and new password; on success it
     * shows the server message and returns to page 1.
     */
    void resetPassword() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        resetPasswordModel = new NoDataModel_();
        resetPasswordModel.setTel(phoneNumber);
        resetPasswordModel.setPassword(password);

        Action.$PutModel(resetPasswordModel);
        if (Action.PutModel.Failed) {
            progressDialog.dismiss();
            Action.$Toast(networkErrorMessage);
        }
        progressDialog.dismiss();
        if (resetPasswordModel.getCode() == 1) {
            Action.$Toast(resetPasswordModel.getMsg());
            setTitleRes(1);
        } else {
            Action.$Toast(resetPasswordModel.getMsg());
        }
    }

    /**
     * Two modes: with type "confirm" the SMS code goes into the query as code=…, and with an empty
     * type (from the merge dialog) the value is a subtoken set on the model and paramsBuffer is
     * empty. Example: openPage(phone, "4821") sends "code=4821"; a reply with confirm non-zero
     * stores the subtoken, and confirming the dialog calls loginWithWxCode(subToken, "").
     */
    void loginWithWxCode(String code, String type) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }

        wxPhoneBindModel = new SignUpModel_();
        wxPhoneBindModel.setTel(phoneNumber);
        wxPhoneBindModel.setAuthType("wx");
        wxPhoneBindModel.setType(type);
        if (TextUtils.isEmpty(type)) {
            paramsBuffer = new StringBuffer();
            wxPhoneBindModel.setSubtoken(code);
        } else {
            paramsBuffer = new StringBuffer("code=" + code);
            // Only the SMS-code mode updates this.code; the subtoken mode leaves it unchanged.
            this.code = code;
        }
        Action.$PutModel(wxPhoneBindModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(networkErrorMessage);
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
        if (wxPhoneBindModel.getCode() == 1) {
            // Kept before the bean's authuser is overwritten below.
            authUser = wxPhoneBindModel.getData().getAuthuser();
            //绑定直接成功
            if (wxPhoneBindModel.getData().getConfirm() == 0) {
                //删除旧的用户信息
                new Delete().from(UserLoginBean_.class).execute();
                //保存新的用户信息
                wxPhoneBindModel.getData().getUser().save();
                //缓存用户信息
                AppGlobals.currentUser = wxPhoneBindModel.getData().getUser();
                //保存授权秘钥
                PreferenceUtil.put(getContext(), "authuser", wxPhoneBindModel.getData().getAuthuser());
                //绑定推送
                bindPushAccount(wxPhoneBindModel.getData().getUser().getUid());
                AppGlobals.isPaused = true;
                AppGlobals.isPushEnabled = false;
                AppGlobals.isSoundEnabled = false;
                finishWithResult(153);
            } else {
                SignUpBean bean = wxPhoneBindModel.getData();
                subToken = bean.getSubtoken();
                // The bean's authuser field is reused to carry the dialog's prompt text into
                // bind(bean); the real value was already copied into authUser.
                bean.setAuthuser("该手机号码也有一个ID,您需要\n将两个ID合并成一个ID吗？");
                DialogPresenter dialogPresenter = BindPhoneDialog_.create(getContext());
                dialogPresenter.setListener(new DialogListenerAdapter<Object>() {
                    @Override
                    public void onConfirm(Object object) {
                        // Repeats the bind with the subtoken from the first reply and an empty
                        // type, which is the merge step.
                        loginWithWxCode(subToken, "");
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(UserLoginFragment4.this.getContext(), cancelBindMessage, Toast.LENGTH_SHORT).show();
                    }
                });
                dialogPresenter.bind(bean);
            }
        } else {
            Action.$Toast(wxPhoneBindModel.getMsg());
        }
    }

    /**
     * Binds the received WeChat data to phoneNumber using authUser; the first call uses type
     * "confirm", and when the reply asks for confirmation the dialog repeats it with an empty type
     * to merge the two IDs.
     */
    void bindWxAccount(String type) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        }
        wxBindModel = new SignUpModel_();
        wxBindModel.setTel(phoneNumber);
        wxBindModel.setAuthType("wx");
        wxBindModel.setAuth(authUser);
        wxBindModel.setType(type);
        Action.$PutModel(wxBindModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(networkErrorMessage);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        // Reply handling runs only when the shared dialog exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (wxBindModel.getCode() == 1) {
                if (wxBindModel.getData().getConfirm() == 0) {
                    //删除旧的用户信息
                    new Delete().from(UserLoginBean_.class).execute();
                    //保存新的用户信息
                    wxBindModel.getData().getUser().save();
                    //缓存用户信息
                    AppGlobals.currentUser = wxBindModel.getData().getUser();
                    //保存授权秘钥
                    PreferenceUtil.put(getContext(), "authuser", wxBindModel.getData().getAuthuser());
                    //绑定推送
                    bindPushAccount(wxBindModel.getData().getUser().getUid());
                    AppGlobals.isPaused = true;
                    AppGlobals.isPushEnabled = false;
                    AppGlobals.isSoundEnabled = false;
                    finishWithResult(153);
                } else {
                    SignUpBean bean = wxBindModel.getData();
                    // As in loginWithWxCode, authuser carries the prompt text for the merge
                    // dialog.
                    bean.setAuthuser("该微信也有一个ID,您需要\n将两个ID合并成一个ID吗？");
                    DialogPresenter dialogPresenter = BindPhoneDialog_.create(getContext());
                    dialogPresenter.setListener(new DialogListenerAdapter<Object>() {
                        @Override
                        public void onConfirm(Object object) {
                            bindWxAccount("");
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(UserLoginFragment4.this.getContext(), cancelBindMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialogPresenter.bind(bean);
                }
            } else {
                Action.$Toast(wxBindModel.getMsg());
            }
        }
    }

    /**
     * Connects the IM session and binds the push service to the user id; both callbacks ignore the
     * outcome.
     */
    void bindPushAccount(String account) {
        userSession.connectRongIm();
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }

    /**
     * Loads the app config, caches the derived session value, the red-packet hint and flag in
     * preferences and AppGlobals, and registers the red-packet extension; verifySMS true then
     * sends the SMS code.
     */
    void loadAppConfig(boolean verifySMS) {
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
        if (appConfigModel.getCode() == 1) {
            AppConfigBean config = appConfigModel.getData();
            if (config != null) {
                String mobile = config.getSess();
                // Joins characters 0–7, 16–27 and 35–46 of the session string into one
                // 32-character value; a session shorter than 47 characters throws
                // StringIndexOutOfBoundsException.
                AppGlobals.userPhone = mobile.substring(0, 8) + mobile.substring(16, 28) + mobile.substring(35, 47);
                // Once AppGlobals.userPhone is non-empty, later setTitle calls skip the config
                // load and send the code directly.
                cacheStore.sessKey().put(AppGlobals.userPhone);
                AppGlobals.userName = config.getRedPacketHint();
                cacheStore.redPacketHint().put(AppGlobals.userName);
                cacheStore.openRedPacket().put(config.isOpenRedPacket());
                userSession.registerRedPacketExtension();
                if (verifySMS) {
                    verifySmsCode();
                }
            }
        } else {
            Action.$Toast(appConfigModel.getMsg());
        }
    }

    /**
     * Starts WeChat authorization through the WeChat SDK; this fragment acts on the outcome only
     * when a WechatLoginPo event reaches getWechaData.
     */
    @Override
    public void onBackPressed2() {
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(this.getContext(), "YOUR_WECHAT_APP_ID", true);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");

        if (mIWXAPI.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // 应用的作用域，获取个人信息
            req.scope = "snsapi_userinfo";
            // Fixed state value passed with the request.
            req.state = "namei_wx_login_ylmg";
            mIWXAPI.sendReq(req);
        } else {
            Action.$Toast(wxNotInstalledMessage);
        }
    }

    /**
     * 获取token
     */
    public void fetchAuthToken() {
        // Names of the values buildSignString combines; its MD5 hex becomes the sign parameter
        // below.
        String[] signRaws = {"appid", "device_id", "access_key", "secret_key", "sign_code"};
        Map<String, String> params = null;

        String raw = SignUtils.buildSignString(getActivity(), signRaws);

        try {
            params = SignUtils.toParamMap(
                    "device_id", SignUtils.getDeviceId(getActivity()),
                    "sign", Md5Utils.md5Hex(raw),
                    "access_key", "YOUR_ACCESS_KEY",
                    "secret_key", "YOUR_SECRET_KEY",
                    "sign_code", "YOUR_SIGN_CODE",
                    "appid", "YOUR_APP_ID");
        } catch (Exception e) {
        }
        // On a reply with code 1 and a data object, its token is passed on to
        // checkMobileRegistered; any other reply, parse error or request error ends the chain
        // silently.
        ApiClient.getInstance().request(getActivity(), params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json != null && json.optInt("code") == 1) {
                            JSONObject dataObject = json.optJSONObject("data");
                            if (dataObject != null) {
                                checkMobileRegistered(dataObject.optString("token"));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(String data) {

            }
        }, "pc.v1.auth/token", false);
    }

    /**
     * Asks whether phoneNumber is registered, signing mobile and token together; the result is
     * only logged and does not affect the login.
     */
    void checkMobileRegistered(String token) {
        String[] signRaws = {"mobile", "token"};
        Map<String, String> params = SignUtils.toParamMap(
                "token", token,
                "sign", SignUtils.buildMobileSignString(getActivity(), signRaws, phoneNumber, token),
                "mobile", phoneNumber
        );

        ApiClient.getInstance().request(getActivity(), params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object != null) {
                        if (object.optInt("code") == 1) {
                            Log.e("UserLogin", "---------------");
                        } else {
                            Log.e("UserLogin", object.optString("msg"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {

            }
        }, "pc.v1.user.register/checkMobile", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard of whichever view still has focus so it does not stay open after this
        // screen's views are gone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
