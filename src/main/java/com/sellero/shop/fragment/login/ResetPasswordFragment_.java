/*
 * Adds view binding, string and preference loading, and server calls to ResetPasswordFragment for
 * the password-reset screen, routed as "user_reset_password". onCreate loads resources and
 * registers with viewHelper; onViewChanged binds the fields and routes clicks, the eye check box
 * and text edits to superclass hooks. Submitting reads the form in submitForm, and resetPassword3
 * then puts resetPasswordModel through putResetModel on a BackgroundExecutor thread. On success it
 * backs out and runs logout3, which puts logoutModel and clears the session. fetchAppConfig can
 * chain into sendVerifyCode; the flows that show progress share the single progressDialog field.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication;
import com.sellero.shop.R;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.PreferenceUtil;

import io.rong.imkit.RongIM;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("user_reset_password")
public final class ResetPasswordFragment_ extends ResetPasswordFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated hierarchy; findViewById searches only under it and returns null while
     * it is null.
     */
    private View rootView;
    /**
     * Alias of sendCodeButton, set only when the view was found; it carries the click handler and
     * is cleared in onDestroyView.
     */
    private Button validateButton;
    private Button loginButton;
    /**
     * Alias of the imgEye check box, set only when that view exists; its change listener toggles
     * password visibility.
     */
    private CheckBox eyeCheckBox;
    /**
     * Receives the listener registered in initResources; notifyViewChanged is called on it from
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // While viewHelper is the current notifier, the registerOnViewChangedListener call inside
        // initResources is recorded on it; the old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initResources(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy, so every lookup
        // yields null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view of its own.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_reset_password_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view so the old hierarchy is not held; onViewChanged rebinds them for
        // a new view.
        rootView = null;
        toolbar = null;
        verifyCodeEdit = null;
        passwordEdit = null;
        phoneText = null;
        sendCodeButton = null;
        submitButton = null;
        validateButton = null;
        loginButton = null;
        eyeCheckBox = null;
    }

    private void initResources(Bundle bundle) {
        // Called from onCreate, so it depends on getActivity() returning the host; the strings
        // read here back the progress dialog and the toasts.
        Resources resources = getActivity().getResources();
        preferences = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        progressMessage = resources.getString(R.string.progress_message);
        errorMessage = resources.getString(R.string.toast_error_message);
        successMessage = resources.getString(R.string.toast_sms_success);
        // All four models start null, so the first call to any model getter triggers a background
        // load.
        logoutModel = null;
        appConfigModel = null;
        verifySmsModel = null;
        resetPasswordModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged with this fragment as the view source, now that rootView is set.
        this.viewHelper.notifyViewChanged((HasViews)this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        verifyCodeEdit = (EditText) hasViews.findViewById(R.id.etCode);
        passwordEdit = (EditText) hasViews.findViewById(R.id.etPassword);
        phoneText = (TextView) hasViews.findViewById(R.id.etPhone);
        sendCodeButton = (Button) hasViews.findViewById(R.id.btnValite);
        submitButton = (Button) hasViews.findViewById(R.id.btnLogin);
        // Kept local until the null check, then stored in eyeCheckBox.
        CheckBox eyeCheck = (CheckBox) hasViews.findViewById(R.id.imgEye);
        // Each handler is attached only when its view exists; a missing view means that action is
        // never triggered.
        if (this.sendCodeButton != null) {
            this.validateButton = this.sendCodeButton;
            this.validateButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ResetPasswordFragment_.this.onSendCodeClick();
                }
            });
        }
        if (this.submitButton != null) {
            this.loginButton = this.submitButton;
            this.loginButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ResetPasswordFragment_.this.onSubmitClick();
                }
            });
        }
        if (eyeCheck != null) {
            this.eyeCheckBox = eyeCheck;
            this.eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Passes the new checked state directly, so checked and unchecked each map to
                    // one visibility state.
                    ResetPasswordFragment_.this.togglePasswordVisible(isChecked);
                }
            });
        }
        // etPhone is looked up a second time as a plain TextView, so a text watcher can be
        // attached to it.
        TextView phoneEditView = (TextView) hasViews.findViewById(R.id.etPhone);
        if (phoneEditView != null) {
            phoneEditView.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only afterTextChanged forwards the edit; the before and on callbacks are
                    // intentionally empty.
                    ResetPasswordFragment_.this.onPhoneChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        TextView verifyCodeEditView = (TextView) hasViews.findViewById(R.id.etCode);
        if (verifyCodeEditView != null) {
            verifyCodeEditView.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable editable) {
                    ResetPasswordFragment_.this.onCodeChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        TextView passwordEditView = (TextView) hasViews.findViewById(R.id.etPassword);
        if (passwordEditView != null) {
            passwordEditView.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable editable) {
                    ResetPasswordFragment_.this.onPasswordChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        // setupViews runs after all fields, click handlers and text watchers are in place.
        this.setupViews();
    }

    /**
     * If the model is cached it is returned at once. Otherwise the load is queued on
     * BackgroundExecutor and the field is returned immediately, so the caller gets whatever the
     * field holds at that moment, not the result of the queued load.
     */
    public NoDataModel_ getLoginOutModel() {
        if (logoutModel != null) {
            return this.logoutModel;
        }
        this.loadLoginOutModel(this.getActivity(), "", "loginOut", "", null, null);
        return this.logoutModel;
    }

    void loadLoginOutModel(final Context context, final String loginOutUrl, final String orderBy, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        // A missing failure callback is replaced with a no-op, so a throwable in the task is
        // passed on rather than left unhandled.
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){
            @Override
            public void run() {
            }
        };
        // The task has a delay of 0 and runs off the calling thread; the model field is assigned
        // from that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            public void execute() {
                try {
                    ResetPasswordFragment_.this.logoutModel =
                                NoDataModel_.getModel_(
                                        context,
                                        loginOutUrl,
                                        orderBy,
                                        fields,
                                        Arrays.asList(Annotation.class, ServerModel.class, Model.class)
                                );

                    // modelInit_ receives the same three strings as getModel_; runnable runs only
                    // if both calls complete without throwing.
                    ResetPasswordFragment_.this.logoutModel.modelInit_(loginOutUrl, orderBy, fields);
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                } catch (Throwable throwable) {
                    if (actual_data_failed != null) {
                        actual_data_failed.onFailed(throwable);
                        return;
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }
    /**
     * Same lazy pattern as getLoginOutModel, with orderBy "appConfig"; the returned value does not
     * wait for the queued load.
     */
    public AppConfigModel_ getAppConfigModel() {
        if (appConfigModel != null) {
            return this.appConfigModel;
        }
        this.loadAppConfigModel(this.getActivity(), "", "appConfig", "", null, null);
        return this.appConfigModel;
    }

    void loadAppConfigModel(final Context context, final String appConfigUrl, final String orderBy, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            public void execute() {
                try {
                    ResetPasswordFragment_.this.appConfigModel =
                                AppConfigModel_.getModel_(context, appConfigUrl, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    // The model is initialised right after creation and before runnable, so the
                    // done callback sees an initialised appConfigModel.
                    ResetPasswordFragment_.this.appConfigModel.modelInit_(appConfigUrl, orderBy, fields);
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                } catch (Throwable throwable) {
                    if (actual_data_failed != null) {
                        actual_data_failed.onFailed(throwable);
                        return;
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    /**
     * Lazy getter for the SMS model; like the other getters it returns before the background load
     * assigns the field.
     */
    public NoDataModel_ getVerifySmsModel() {
        if (verifySmsModel != null) {
            return this.verifySmsModel;
        }
        this.loadVerifySmsModel(this.getActivity(), "", "verifySmsCode", "", null, null);
        return this.verifySmsModel;
    }

    void loadVerifySmsModel(final Context context, final String query, final String orderBy, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            public void execute() {
                try {
                    ResetPasswordFragment_.this.verifySmsModel =
                                NoDataModel_.getModel_(context, query, orderBy, fields,
                                        Arrays.asList(Annotation.class, Model.class, ServerModel.class)
                                );

                    ResetPasswordFragment_.this.verifySmsModel.modelInit_(query, orderBy, fields);
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                } catch (Throwable throwable) {
                    if (actual_data_failed != null) {
                        actual_data_failed.onFailed(throwable);
                        return;
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    public NoDataModel_ getResetModel() {
        if (resetPasswordModel != null) {
            return this.resetPasswordModel;
        }
        // The query is built by string concatenation, so a null verifyCode becomes the text
        // "null"; for "123456" the query is "123456".
        this.loadResetModel(this.getActivity(), "" + verifyCode, "reset", "", null, null);
        return this.resetPasswordModel;
    }

    void loadResetModel(final Context context, final String struserResetUrl, final String orderBy, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {


        // The no-op fallback keeps the failure path non-null for callers that pass no handler.
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {

            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ResetPasswordFragment_.this.resetPasswordModel =
                                NoDataModel_.getModel_(
                                        context,
                                        struserResetUrl,
                                        orderBy,
                                        fields,
                                        Arrays.asList(Annotation.class, ServerModel.class, Model.class)
                                );

                    // Initialised with the same query string used to create it, so the model
                    // carries the verification code as its query.
                    ResetPasswordFragment_.this.resetPasswordModel.modelInit_(struserResetUrl, orderBy, fields);
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                } catch (Throwable throwable) {
                    if (actual_data_failed != null) {
                        actual_data_failed.onFailed(throwable);
                        return;
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }
    private void placeholder() {}

    /**
     * The anonymous Runnable is run synchronously on the caller's thread; it only groups the form
     * reads and the check.
     */
    public void submitForm() {
        new Runnable() {
            String password;

            public void run() {
                // 从界面控件中读取请求字段的值
                verifyCode = ResetPasswordFragment_.this.verifyCodeEdit.getText().toString();
                // The phone number comes from savedPhone, not from the phoneText view.
                mobile = savedPhone;
                password = ResetPasswordFragment_.this.passwordEdit.getText().toString();

                // 校验字段是否为空
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password)) {

                    // 发起重置密码请求
                    resetPassword(mobile,verifyCode,password);
                } else {
                    // Shows the fixed message held in the string literal when any of the three
                    // values is empty.
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                    toastActionHolder.init("\\u8bf7\\u586b\\u5199\\u5b8c\\u6574\\u8d44\\u6599");
                    toastActionHolder.build(null);
                    toastActionHolder.execute();
                }
            }
        }.run();
    }

    @Override
    public void onSubmitClick() {
        this.submitForm();
    }


    /**
     * Shows progress, loads appConfigModel in the background, stores values derived from the
     * result, and sends an SMS code afterwards when sendAfter is true.
     */
    public void fetchAppConfig(final boolean sendAfter) {
        new Runnable() {
            boolean sendAfterFetch;
            AppConfigBean config;
            String sess;

            {
                // The instance initialiser copies the parameter into a field of the anonymous
                // Runnable before run is called.
                this.sendAfterFetch = sendAfter;
            }

            public void run() {
                // A new dialog is created only when none exists or the current one is hidden; it
                // is stored in progressDialog so both callbacks can dismiss it.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                    progressDialogActionHolder.init();
                    progressDialogActionHolder.message(progressMessage);
                    progressDialogActionHolder.build(null, null, null);
                    ResetPasswordFragment_.this.progressDialog = progressDialogActionHolder.dialog();
                    progressDialogActionHolder.execute();
                }

                // The holder is built before loading so its getDone and getFailed runnables can be
                // handed to loadAppConfigModel.
                LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                loadModelActionHolder.init(appConfigModel);
                loadModelActionHolder.build(new Runnable() {
                    public void run() {
                        if (progressDialog != null) {
                            ResetPasswordFragment_.this.progressDialog.dismiss();
                        }
                        // A code of 1 counts as success; any other code shows the server message
                        // from getMsg.
                        if (appConfigModel.getCode() == 1) {
                            config = appConfigModel.getData();
                            if (config != null) {
                                sess = config.getSess();
                                // 从 sess 中截取三段拼接后保存
                                AppGlobals.userPhone = sess.substring(0, 8+ 0) + sess.substring(16, 28) + sess.substring(35, 47);
                                // The same derived value is kept both in AppGlobals and in the key
                                // preference.
                                preferences.key().put(AppGlobals.userPhone);
                                AppGlobals.userName = config.getRedPacketHint();
                                preferences.redPacketHint().put(AppGlobals.userName);
                                preferences.openRedPacket().put(config.isOpenRedPacket());
                                // Only a fetch requested with sendAfter true goes on to request an
                                // SMS code.
                                if (sendAfterFetch) {
                                    sendSmsCode();
                                }
                            }
                        } else {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                            toastActionHolder.init(appConfigModel.getMsg());
                            toastActionHolder.build(null);
                            toastActionHolder.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        // A load failure dismisses the dialog and shows the generic error string
                        // resource.
                        if (progressDialog != null) {
                            ResetPasswordFragment_.this.progressDialog.dismiss();
                        }
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                        toastActionHolder.init(R.string.toast_error_message);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
                // Starts the background load with the holder's callbacks, then executes the
                // holder; the same order is used by every request in this class.
                loadAppConfigModel(ResetPasswordFragment_.this.getActivity(), "", "appConfig", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                loadModelActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void loadAppConfig(boolean sendAfter) {
        fetchAppConfig(sendAfter);
    }

    /**
     * Signs and puts a fresh verifySmsModel for the current mobile. On code 1 it starts the
     * superclass's start() step and shows a success toast; otherwise it reloads the app config
     * without sending again.
     */
    public void sendVerifyCode() {
        new Runnable() {

            int time;

            public void run() {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                    progressDialogActionHolder.init();
                    progressDialogActionHolder.message(progressMessage);
                    progressDialogActionHolder.build(null, null, null);
                    ResetPasswordFragment_.this.progressDialog = progressDialogActionHolder.dialog();
                    progressDialogActionHolder.execute();
                }
                // Whole seconds since the epoch, truncated to int; for example, 1,234,567,890 ms
                // becomes 1,234,567.
                this.time = (int) (System.currentTimeMillis() / 1000);
                // Replaces any earlier verifySmsModel; putVerifySmsModel reads this field, so it
                // must be set before that call.
                verifySmsModel = new NoDataModel_();
                ResetPasswordFragment_.this.verifySmsModel.setMobile(mobile);
                ResetPasswordFragment_.this.verifySmsModel.setTime(this.time);
                // The sign is computed from the same mobile and time values that are set on the
                // model.
                ResetPasswordFragment_.this.verifySmsModel.setSign(Md5Utils.md5Sign(mobile, this.time));


                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                putModelActionHolder.init(verifySmsModel);
                putModelActionHolder.build(new Runnable() {

                    public void run() {
                        // Dismisses without a null check, relying on progressDialog having been
                        // assigned at the start of run.
                        progressDialog.dismiss();
                        if (verifySmsModel.getCode() == 1) {
                            // start() and the success toast go through UIThreadActionHolder_ so
                            // they run on the UI thread.
                            UIThreadActionHolder_ uIThreadActionHolder = UIThreadActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                            uIThreadActionHolder.init();
                            uIThreadActionHolder.build(new Runnable() {
                                public void run() {
                                    ResetPasswordFragment_.this.start();
                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                                    toastActionHolder.init(successMessage);
                                    toastActionHolder.build(null);
                                    toastActionHolder.execute();
                                }
                            });
                            uIThreadActionHolder.execute();
                        } else {
                            // Passing false reloads the config without triggering another send, so
                            // a rejected code request does not resend on its own.
                            loadAppConfig(false);
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                            toastActionHolder.init(verifySmsModel.getMsg());
                            toastActionHolder.build(null);
                            toastActionHolder.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        progressDialog.dismiss();
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                        toastActionHolder.init(errorMessage);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
                // The holder's done and failed runnables become the background task's callbacks;
                // the holder is executed afterwards.
                putVerifySmsModel("", "verifySmsCode", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());

                putModelActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void sendSmsCode() {
        this.sendVerifyCode();
    }

    /**
     * Puts verifySmsModel from a background task. A null result from putModel_ is reported as a
     * RuntimeException to the failure callback, and any non-null result runs runnable.
     */
    void putVerifySmsModel(final String query, final String postdata_verificationCodeUrl, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){

            @Override
            public void run() {

            }
        };
        // The wrapper Runnable runs at once on the caller's thread; its only effect is to queue
        // the background task.
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){

                    @Override
                    public void execute() {
                        try {
                            // Reads the field when the task runs, not when it was queued, so the
                            // model must already be assigned by then.
                            Object object = verifySmsModel.putModel_(query, postdata_verificationCodeUrl, fields);
                            if (object == null) {
                                if (actual_data_failed != null) {
                                    actual_data_failed.onFailed(new RuntimeException("Put operation over field \"verificationCodeModel\" failed"));
                                }
                            } else if (runnable != null){
                                runnable.run();
                            }
                        } catch (Throwable throwable) {
                            if (actual_data_failed != null) {
                                actual_data_failed.onFailed(throwable);
                                return;
                            }
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * The parameters shadow the fields of the same name; only the parameter values are used here.
     */
    public void resetPassword3(String mobile, String verifyCode, String password) {


        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
            progressDialogActionHolder.init();
            progressDialogActionHolder.message(progressMessage);
            progressDialogActionHolder.build(null, null, null);
            ResetPasswordFragment_.this.progressDialog = progressDialogActionHolder.dialog();
            progressDialogActionHolder.execute();
        }

        // Only tel and password are set on the model; the verification code travels as the query
        // string instead.
        this.resetPasswordModel = new NoDataModel_();
        this.resetPasswordModel.setTel(mobile);
        this.resetPasswordModel.setPassword(password);

        PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
        putModelActionHolder.init(this.resetPasswordModel);
        putModelActionHolder.build(new Runnable() {

            public void run() {
                progressDialog.dismiss();
                // On code 1 the server message is shown, and once the toast's runnable runs, the
                // screen is closed and the session logged out.
                if (ResetPasswordFragment_.this.resetPasswordModel.getCode() == 1) {
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                    toastActionHolder.init(resetPasswordModel.getMsg());
                    toastActionHolder.build(new Runnable() {
                        public void run() {
                            // Backs out of this screen first, then calls logout2, which starts
                            // logout3.
                            ResetPasswordFragment_.this.handleBackPressed();
                            Log.e("=====", "关闭页面");
                            ResetPasswordFragment_.this.logout2();
                        }
                    });
                    toastActionHolder.execute();
                } else {
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                    toastActionHolder.init(resetPasswordModel.getMsg());
                    toastActionHolder.build(null);
                    toastActionHolder.execute();
                }
            }
        }, new OnFailedRunnable() {
             public void run() {
                // A transport failure dismisses the dialog and shows errorMessage; the form fields
                // are left as they are.
                progressDialog.dismiss();
                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                toastActionHolder.init(errorMessage);
                toastActionHolder.build(null);
                toastActionHolder.execute();
            }
        });


        // For verifyCode "123456" the query is "123456", and a null code becomes "null"; the
        // orderBy "reset" is passed to putModel_.
        this.putResetModel("" + verifyCode, "reset", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
        putModelActionHolder.execute();

    }


    @Override
    public void resetPassword(String mobile, String verifyCode, String password) {
        this.resetPassword3(mobile, verifyCode, password);
    }

    /**
     * Same put pattern as putVerifySmsModel, applied to resetPasswordModel, which resetPassword3
     * assigns before calling this.
     */
    void putResetModel(final String query, final String userRestPasswordUrl, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){

            @Override
            public void run() {

            }
        };
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){

                    @Override
                    public void execute() {
                        try {
                            Object object = resetPasswordModel.putModel_(query, userRestPasswordUrl, fields);
                            if (object == null) {
                                if (actual_data_failed != null) {
                                    actual_data_failed.onFailed(new RuntimeException("Put operation over field \"userResetModel\" failed"));
                                }
                            } else if (runnable != null){
                                runnable.run();
                            }
                        } catch (Throwable throwable) {
                            if (actual_data_failed != null) {
                                actual_data_failed.onFailed(throwable);
                                return;
                            }
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Builds the logout request inside the runnable passed to the progress dialog holder. On
     * success it logs out of the chat SDKs, clears the session and opens the main tab.
     */
    public void logout3() {
        new Runnable() {
            // Set from the holder after build; both callbacks act only when it is non-null.
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                progressDialogActionHolder.init();
                progressDialogActionHolder.message(progressMessage);
                progressDialogActionHolder.build(new Runnable() {
                    public void run() {
                        ResetPasswordFragment_.this.logoutModel = new NoDataModel_();
                        // Requires AppGlobals.currentUser to be non-null; its uid and ticket
                        // identify the session being ended.
                        ResetPasswordFragment_.this.logoutModel.setUid(AppGlobals.currentUser.getUid());
                        ResetPasswordFragment_.this.logoutModel.setTicket(AppGlobals.currentUser.getTicket());

                        PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                        putModelActionHolder.init(logoutModel);
                        putModelActionHolder.build(new Runnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    // Code 1 ends the Ntalker and RongIM sessions, stores "1"
                                    // under "unReadTime", clears UserSession, and starts the main
                                    // tab at its INDEX tab with request code 2.
                                    if (logoutModel.getCode() == 1) {
                                        Ntalker.getBaseInstance().logout();
                                        RongIM.getInstance().logout();
                                        PreferenceUtil.putString(OGGWApplication.getAppContext(),"unReadTime", "1");
                                      UserSession.logout();
                                        startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(),2);
                                    } else {
                                        // Any other code shows the server message, and the user
                                        // stays signed in.
                                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                                        toastActionHolder.init(logoutModel.getMsg());
                                        toastActionHolder.build(null);
                                        toastActionHolder.execute();
                                    }
                                }
                            }
                        }, new OnFailedRunnable() {
                            public void run() {
                                // The failure toast is shown only when dialog was set; otherwise
                                // the failure passes silently.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(ResetPasswordFragment_.this.getActivity());
                                    toastActionHolder.init(R.string.toast_error_message);
                                    toastActionHolder.build(null);
                                    toastActionHolder.execute();
                                }
                            }
                        });
                        // Puts logoutModel, which was assigned a few lines above, with orderBy
                        // "loginOut".
                        putLoginOutModel("", "loginOut", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                        putModelActionHolder.execute();
                    }
                }, null, null);
                this.dialog = progressDialogActionHolder.dialog();
                progressDialogActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void logout2() {
        this.logout3();
    }

    /**
     * Same background put pattern, applied to logoutModel; a null result from putModel_ becomes a
     * RuntimeException for the failure callback.
     */
    void putLoginOutModel(final String query, final String losginOutUrl, final String fields, final Runnable runnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable actual_data_failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable(){

            @Override
            public void run() {

            }
        };
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){

                    @Override
                    public void execute() {
                        try {
                            Object object = logoutModel.putModel_(query, losginOutUrl, fields);
                            if (object == null) {
                                if (actual_data_failed != null) {
                                    actual_data_failed.onFailed(new RuntimeException("Put operation over field \"loginOutModel\" failed"));
                                }
                            } else if (runnable != null){
                                runnable.run();
                            }
                        } catch (Throwable throwable) {
                            if (actual_data_failed != null) {
                                actual_data_failed.onFailed(throwable);
                                return;
                            }
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Creates the injected subclass and hands it the builder's arguments bundle, so callers get
     * this class rather than the plain ResetPasswordFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public ResetPasswordFragment build() {
            ResetPasswordFragment_ ResetPasswordFragment2_ = new ResetPasswordFragment_();
            ResetPasswordFragment2_.setArguments(this.args);
            return ResetPasswordFragment2_;
        }
    }
}
