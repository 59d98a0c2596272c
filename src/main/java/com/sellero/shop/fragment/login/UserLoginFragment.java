/*
 * Runs the login screen's account flows against the server: password login, SMS code request and
 * code login, password reset, WeChat login, linking a phone to a WeChat login, linking WeChat to a
 * phone account, and loading the app configuration. Each server request method reuses one shared
 * progress dialog and fills a fresh model from the shared fields phoneNumber, password, code,
 * authUser and wechatLoginPo. It then hands the action's done and failed runnables to a put or
 * load task on BackgroundExecutor. A successful login replaces the stored user, saves the authuser
 * token, sets AppGlobals.currentUser, binds push and finishes with result 153. The view callbacks
 * find the thirdLogin view and call initView, and the public overrides route the superclass's
 * actions to these methods.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ImManager_;
import com.sellero.shop.dialog.BindPhoneDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.sellero.shop.rpc.bean.SignUpBean;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.ogow.libs.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers the fragment with the activity router under "user_login" and declares autoWXLogin as a
 * boolean parameter, the same key that readArguments reads and Builder writes.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login", booleanParams = "autoWXLogin")
public final class UserLoginFragment extends UserLoginFragment4 implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Argument key shared by readArguments, Builder.setAutoWXLogin and the router annotation
     * above. All three must use the same text or the flag is lost between them.
     */
    public final static String ARG_AUTO_WX_LOGIN = "autoWXLogin";
    /**
     * View returned from onCreateView. findViewById searches only inside it, and onDestroyView
     * clears it, so lookups outside the view's lifetime return null.
     */
    private View rootView;
    /**
     * Notifier owned by this instance. onCreate installs it while initialize registers this
     * fragment as its listener, and onViewCreated fires it once the view is ready.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier stateHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs stateHolder as the current notifier, so that the registerOnViewChangedListener
        // call inside initialize registers this fragment with stateHolder and not with whatever
        // notifier was current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(stateHolder);
        // initialize runs before super.onCreate, so fields, strings and arguments are already set
        // when the superclass handles the create call.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so registrations made later elsewhere are not routed to
        // this fragment's holder.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView, rootView is null and every lookup returns
        // null instead of throwing.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is kept. The layout below is inflated only when super
        // returns null, with attachToRoot false because the fragment manager attaches the returned
        // view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_login_contain_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped together, so findViewById returns null and contentView is
        // looked up again when a new view is created.
        rootView = null;
        contentView = null;
    }

    private void initialize(Bundle savedInstanceState) {
        // Uses getActivity(), so it must run while attached. onCreate satisfies that, and the
        // resources come from the hosting activity.
        Resources resource = getActivity().getResources();
        // Preferences wrapper that loadAppConfig2 later writes the key, redPacketHint and
        // openRedPacket values into.
        cacheStore = new AppPrefs_(getActivity());
        // Registers with the notifier currently installed, which during onCreate is stateHolder.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Arguments are applied on every create, so a recreated fragment takes autoWXLogin again
        // from its arguments bundle.
        readArguments();
        // The four messages are resolved once and reused by the progress dialogs and toasts of
        // every request method below.
        progressMessage = resource.getString(R.string.progress_message);
        wxNotInstalledMessage = resource.getString(R.string.toast_no_wechat);
        networkErrorMessage = resource.getString(R.string.toast_error_message);
        verifySuccessMessage = resource.getString(R.string.toast_sms_success);
        // Session manager obtained through getInstance. loadAppConfig2 calls connectRongIm on it
        // after a successful config load.
        userSession = ImManager_.getInstance(getActivity());
        // Every model starts null, so each lazy getter below starts a load on its first call. The
        // request methods replace their model with a new instance anyway.
        wxAuthModel = null;
        smsVerifyModel = null;
        phoneCheckModel = null;
        passwordLoginModel = null;
        wxPhoneBindModel = null;
        resetPasswordModel = null;
        wxBindModel = null;
        appConfigModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires stateHolder only after the superclass has finished with the view, which calls
        // onViewChanged with this fragment as the HasViews.
        stateHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Static entry point for creating the fragment with arguments. The returned Builder stores
     * them in a bundle.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews view) {
        // The lookup goes through the passed HasViews, which is this fragment, and so through
        // rootView. contentView is set first because initView runs right after and may rely on it.
        contentView = view.findViewById(R.id.thirdLogin);
        initView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments or no ARG_AUTO_WX_LOGIN key, autoWXLogin keeps whatever value the
        // inherited field already holds.
        if (args != null) {
            if (args.containsKey(ARG_AUTO_WX_LOGIN)) {
                autoWXLogin = args.getBoolean(ARG_AUTO_WX_LOGIN);
            }
        }
    }

    /**
     * Lazy getter for the WeChat login model. Only a null field starts a load, with the JSON of
     * wechatLoginPo as the path. The field is assigned later on the executor thread, so the value
     * returned right after the first call may still be null.
     */
    public SignUpModel_ getOauthLoginModel() {
        if (wxAuthModel == null) {
            loadOauthLoginModel(getActivity(), (new Gson()).toJson(wechatLoginPo), "oauthLogin", "", null, null);
        }
        return wxAuthModel;
    }

    /**
     * Creates the model in the background through SignUpModel_.getModel_ and modelInit_ with the
     * given path, method and cache names, then runs done. A null fail becomes a no-op runnable, so
     * callers may pass null for both callbacks.
     */
    void loadOauthLoginModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Any throwable from creating or initialising the model goes to failed, and done
                // is then skipped.
                try {
                    // The field is written on the executor thread, so code on the UI thread sees
                    // the new model only after this task has run.
                    wxAuthModel = SignUpModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    wxAuthModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter with the same pattern, starting the verifySmsCode load with an empty path.
     * requestSmsCode does not use this getter; it builds its own model and calls
     * putVerificationCodeModel.
     */
    public NoDataModel_ getVerificationCodeModel() {
        if (smsVerifyModel == null) {
            loadVerificationCodeModel(getActivity(), "", "verifySmsCode", "", null, null);
        }
        return smsVerifyModel;
    }

    /**
     * Background loader for the NoDataModel_ behind verifySmsCode. It has the same structure as
     * loadOauthLoginModel, with done running only after modelInit_ returns normally.
     */
    void loadVerificationCodeModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The interface list passed here is ordered Model before ServerModel, as it is
                    // for the reset and config loaders' model types.
                    smsVerifyModel = NoDataModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    smsVerifyModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter for the code-login model, whose path is the current SMS code rather than a URL
     * fragment.
     */
    public SignUpModel_ getLoginWithCodeModel() {
        if (phoneCheckModel == null) {
            // this.code + "" turns a null code into the string "null".
            loadLoginWithCodeModel(getActivity(), this.code + "", "loginWithCode", "", null, null);
        }
        return phoneCheckModel;
    }

    /**
     * Background loader for the loginWithCode model. The path it receives is the code string built
     * by getLoginWithCodeModel.
     */
    void loadLoginWithCodeModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Assigns phoneCheckModel, the same field that loginWithCode overwrites with a
                    // fresh instance before each request.
                    phoneCheckModel = SignUpModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    phoneCheckModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter for the password login model, loaded with an empty path and method "login".
     */
    public SignUpModel_ getLoginModel() {
        if (passwordLoginModel == null) {
            loadLoginModel(getActivity(), "", "login", "", null, null);
        }
        return passwordLoginModel;
    }

    /**
     * Background loader for the password login model. Errors reach the fail runnable, or the no-op
     * put in its place.
     */
    void loadLoginModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    passwordLoginModel = SignUpModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    passwordLoginModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the same path string that bindPhoneWithWeChat sends: paramsBuffer followed by
     * "&auth_data=" and the WeChat JSON. paramsBuffer must already be non-null, so this getter
     * depends on bindPhoneWithWeChat having run first.
     */
    public SignUpModel_ getBindPhoneModel() {
        if (wxPhoneBindModel == null) {
            loadBindPhoneModel(getActivity(), paramsBuffer.toString() + "&auth_data=" + (new Gson()).toJson(wechatLoginPo), "bindPhone", "", null, null);
        }
        return wxPhoneBindModel;
    }

    /**
     * Background loader for the bindPhone model with the combined path described above.
     */
    void loadBindPhoneModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    wxPhoneBindModel = SignUpModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    wxPhoneBindModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter for the reset model. Like the code-login getter, it uses the current code as the
     * path.
     */
    public NoDataModel_ getUserResetModel() {
        if (resetPasswordModel == null) {
            loadUserResetModel(getActivity(), this.code + "", "reset", "", null, null);
        }
        return resetPasswordModel;
    }

    /**
     * Background loader for the reset NoDataModel_, assigning resetPasswordModel, the same field
     * that resetPassword2 replaces per request.
     */
    void loadUserResetModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    resetPasswordModel = NoDataModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    resetPasswordModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter for the WeChat binding model. Its path is the JSON of wechatLoginPo; the
     * appended empty string adds nothing.
     */
    public SignUpModel_ getBindWXModel() {
        if (wxBindModel == null) {
            loadBindWXModel(getActivity(), (new Gson()).toJson(wechatLoginPo) + "", "bindWX", "", null, null);
        }
        return wxBindModel;
    }

    /**
     * Background loader for the bindWX model, mirroring loadOauthLoginModel apart from the method
     * name and field.
     */
    void loadBindWXModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    wxBindModel = SignUpModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    wxBindModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lazy getter for the app configuration model, loaded with an empty path and method
     * "appConfig".
     */
    public AppConfigModel_ getAppConfigModel() {
        if (appConfigModel == null) {
            loadAppConfigModel(getActivity(), "", "appConfig", "", null, null);
        }
        return appConfigModel;
    }

    /**
     * loadAppConfig2 calls this loader directly with its own done and failed runnables. Every
     * loadAppConfig call therefore fetches a new model rather than reusing the one cached in
     * appConfigModel.
     */
    void loadAppConfigModel(final Context context, final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Replaces appConfigModel on the executor thread; loadAppConfig2's done
                    // callback reads the response from this new instance.
                    appConfigModel = AppConfigModel_.getModel_(context, apiPath, methodName, cacheName, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    appConfigModel.modelInit_(apiPath, methodName, cacheName);

                    if (done != null)
                        done.run();
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Sends the WeChat auth data to oauthLogin and acts on the reply code. 1 logs the user in, 2
     * and 3 both switch the title to state 4, and any other code toasts the server's message.
     */
    public void loginWithOauth() {
        // A progress dialog that is already showing is reused, so quick repeated requests do not
        // stack dialogs. Every callback below dismisses whichever dialog the field holds.
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        // Each call uses a new model. The done callback reads code and data from this same
        // instance once the put has filled it.
        wxAuthModel = new SignUpModel_();
        wxAuthModel.setAuthType("wx");
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(wxAuthModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                // The dialog is closed before the reply is inspected, so it is gone on every
                // branch, including the toast.
                progressDialog.dismiss();
                if ((wxAuthModel.getCode() == 1)) {
                    // Logs into the Ntalker service with the returned uid and nickname before any
                    // local state changes.
                    Ntalker.getBaseInstance().login(wxAuthModel.getData().getUser().getUid(), wxAuthModel.getData().getUser().getNickname(), 0);
                    // Deletes every saved UserLoginBean_ row before saving the returned user, so
                    // only one logged-in user is stored locally.
                    new com.activeandroid.query.Delete().from(UserLoginBean_.class).execute();
                    wxAuthModel.getData().getUser().save();
                    // Stores the session token under the "authuser" preference key. The password,
                    // code and bind login paths write the same key.
                    PreferenceUtil.putString(getContext(), "authuser", wxAuthModel.getData().getAuthuser());
                    AppGlobals.currentUser = wxAuthModel.getData().getUser();
                    bindPushAccount(wxAuthModel.getData().getUser().getUid());
                    // These three AppGlobals flags get the same values on every successful login
                    // path in this class.
                    AppGlobals.isPaused = true;
                    AppGlobals.isPushEnabled = false;
                    AppGlobals.isSoundEnabled = false;
                    // Every successful login here finishes with the same result 153.
                    finishWithResult(153);
                } else if ((wxAuthModel.getCode() == 2)) {
                    // Codes 2 and 3 lead to the same title state 4, with no toast.
                    setTitleRes(4);
                } else if ((wxAuthModel.getCode() == 3)) {
                    setTitleRes(4);
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(wxAuthModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                toastAction.execute();
            }
        });

        // The put task is queued with the action's own done and failed runnables before the action
        // is executed. The path is the JSON of wechatLoginPo.
        putOauthLoginModel((new Gson()).toJson(wechatLoginPo) + "", "oauthLogin", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void loginWithWx() {
        // Superclass entry point for WeChat login; it just runs the oauthLogin request above.
        loginWithOauth();
    }

    private void setupStateHolder() {
    }

    /**
     * Puts wxAuthModel with putModel_ on the executor. A null result counts as failure and reaches
     * failed as a RuntimeException naming the field; otherwise done runs. wxAuthModel must be set
     * before this is called.
     */
    void putOauthLoginModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (wxAuthModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"oauthLoginModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to phoneNumber. The request carries the mobile number, a
     * Unix time in seconds and an MD5 signature computed from both.
     */
    public void requestSmsCode() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        // Milliseconds become whole seconds, for example 1700000000123 ms gives 1700000000. The
        // same value fills the time field and feeds the signature.
        int time = (int) (System.currentTimeMillis() / 1000);
        smsVerifyModel = new NoDataModel_();
        smsVerifyModel.setMobile(phoneNumber);
        smsVerifyModel.setTime(time);
        // The signature must be computed from the same phoneNumber and time as the two fields set
        // above, or they no longer match each other.
        smsVerifyModel.setSign(Md5Utils.md5Sign(phoneNumber, time));
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(smsVerifyModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if ((smsVerifyModel.getCode() == 1)) {
                    // On code 1 the countdown start and the success toast are run through the
                    // UI-thread action.
                    UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(getActivity());
                    uiThreadAction.init();
                    uiThreadAction.build(new Runnable() {
                        @Override
                        public void run() {
                            // Only the page at selectedIndex is started, and only if it implements
                            // CountdownStarter. Other pages get just the success toast.
                            if ((fragments[selectedIndex] instanceof CountdownStarter)) {
                                ((CountdownStarter) fragments[selectedIndex]).start();
                            }
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                            toastAction.init(verifySuccessMessage);
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    });
                    uiThreadAction.execute();
                } else {
                    // On a server error the config is reloaded with false. Passing true would call
                    // verifySmsCode, which is this method again, so a repeating error would keep
                    // looping.
                    loadAppConfig(false);
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(smsVerifyModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(null);
                toastAction.execute();
            }
        });

        // Posts smsVerifyModel with an empty path and method "verifySmsCode"; the runnables built
        // above receive the outcome.
        putVerificationCodeModel("", "verifySmsCode", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void verifySmsCode() {
        // Superclass entry point for requesting an SMS code; also reached from loadAppConfig2 when
        // loginAfter is true.
        requestSmsCode();
    }

    /**
     * Puts smsVerifyModel on the executor. A null result from putModel_ is turned into a
     * RuntimeException for failed, and any thrown error goes to failed too.
     */
    void putVerificationCodeModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (smsVerifyModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"verificationCodeModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Logs in with phoneNumber and the SMS code. The code travels as the path string, not as a
     * model field.
     */
    public void loginWithCode() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        // Only the phone number is set on the model; the code is supplied by
        // putLoginWithCodeModel's path argument.
        phoneCheckModel = new SignUpModel_();
        phoneCheckModel.setTel(phoneNumber);
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(phoneCheckModel);
        action.build(new Runnable() {
            @Override
            public void run() {

                progressDialog.dismiss();
                if ((phoneCheckModel.getCode() == 1)) {
                    Log.e("UserLogin", phoneCheckModel.getData().toString());
                    // Bindwx 1 means the account already has WeChat linked, so the login completes
                    // here. Any other value keeps the authuser token and asks whether to bind
                    // WeChat now.
                    if ((phoneCheckModel.getData().getBindwx() == 1)) {
                        Ntalker.getBaseInstance().login(phoneCheckModel.getData().getUser().getUid(), phoneCheckModel.getData().getUser().getNickname(), 0);
                        new com.activeandroid.query.Delete().from(UserLoginBean_.class).execute();
                        phoneCheckModel.getData().getUser().save();
                        AppGlobals.currentUser = phoneCheckModel.getData().getUser();
                        PreferenceUtil.putString(getContext(), "authuser", phoneCheckModel.getData().getAuthuser());
                        bindPushAccount(phoneCheckModel.getData().getUser().getUid());
                        AppGlobals.isPaused = true;
                        AppGlobals.isPushEnabled = false;
                        AppGlobals.isSoundEnabled = false;
                        finishWithResult(153);
                    } else {
                        // authUser is kept for bindWeChat, which sends it as the auth field of its
                        // request.
                        authUser = phoneCheckModel.getData().getAuthuser();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("完成微信绑定才能登录成功哦，是否马上绑定?");
                        builder.setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sets loginType before starting WeChat authorisation through
                                // onBackPressed2. The negative button has no listener, so
                                // cancelling only closes the dialog.
                                loginType = "type_login_bing_wx";
                                onBackPressed2();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(phoneCheckModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                toastAction.execute();
            }
        });

        // As in getLoginWithCodeModel, a null code becomes the path "null".
        putLoginWithCodeModel(this.code + "", "loginWithCode", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void checkPhoneBinding() {
        // Superclass entry point that runs the code login above.
        loginWithCode();
    }

    /**
     * Puts phoneCheckModel on the executor, reporting a null putModel_ result as a
     * RuntimeException naming the field.
     */
    void putLoginWithCodeModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (phoneCheckModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"loginWithCodeModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Logs in with phoneNumber and password. Success runs the same local login steps as
     * loginWithOauth, and a server error toasts the returned message.
     */
    public void loginWithPassword2() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        // Each request starts from a new model holding only the phone number and password.
        passwordLoginModel = new SignUpModel_();
        passwordLoginModel.setTel(phoneNumber);
        passwordLoginModel.setPassword(password);
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(passwordLoginModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if ((passwordLoginModel.getCode() == 1)) {
                    Ntalker.getBaseInstance().login(passwordLoginModel.getData().getUser().getUid(), passwordLoginModel.getData().getUser().getNickname(), 0);
                    new com.activeandroid.query.Delete().from(UserLoginBean_.class).execute();
                    passwordLoginModel.getData().getUser().save();
                    AppGlobals.currentUser = passwordLoginModel.getData().getUser();
                    PreferenceUtil.putString(getContext(), "authuser", passwordLoginModel.getData().getAuthuser());
                    bindPushAccount(passwordLoginModel.getData().getUser().getUid());
                    AppGlobals.isPaused = true;
                    AppGlobals.isPushEnabled = false;
                    AppGlobals.isSoundEnabled = false;
                    finishWithResult(153);
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(passwordLoginModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                toastAction.execute();
            }
        });

        // Method "login" with an empty path, matching the lazy loader's arguments.
        putLoginModel("", "login", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void loginWithPassword() {
        // Superclass entry point that runs the password login.
        loginWithPassword2();
    }

    /**
     * Puts passwordLoginModel on the executor, with the same null-result and exception handling as
     * the other put methods.
     */
    void putLoginModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (passwordLoginModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"loginModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Sets a new password for phoneNumber, sending the SMS code as the path. Code 1 toasts the
     * server's message and then switches the title to state 1 from the toast's completion
     * runnable; any other code only toasts.
     */
    public void resetPassword2() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        resetPasswordModel = new NoDataModel_();
        resetPasswordModel.setTel(phoneNumber);
        resetPasswordModel.setPassword(password);
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(resetPasswordModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if ((resetPasswordModel.getCode() == 1)) {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(resetPasswordModel.getMsg());
                    toastAction.build(new Runnable() {
                        @Override
                        public void run() {
                            // The title changes only after the success toast's runnable runs, not
                            // as soon as the reply arrives.
                            setTitleRes(1);
                        }
                    });
                    toastAction.execute();
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(resetPasswordModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // The dialog is closed before the error toast here, while the login paths close it
                // from the toast's runnable.
                progressDialog.dismiss();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(null);
                toastAction.execute();
            }
        });

        // Method "reset", with the code as path. A null code becomes "null", as in the getter.
        putUserResetModel(this.code + "", "reset", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void resetPassword() {
        // Superclass entry point that runs the reset request.
        resetPassword2();
    }

    /**
     * Puts resetPasswordModel on the executor; a null putModel_ result is reported to failed as a
     * RuntimeException naming the field.
     */
    void putUserResetModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (resetPasswordModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"userResetModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Links phoneNumber to the pending WeChat login. On a code 1 reply, confirm 0 completes the
     * login. Any other confirm value opens a dialog offering to merge the two IDs, and accepting
     * it repeats this request with the returned subtoken.
     */
    public void bindPhoneWithWeChat(String code, String type) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }
        // The model always carries the phone number, the "wx" auth type and the given type,
        // whichever way code is sent.
        wxPhoneBindModel = new SignUpModel_();
        wxPhoneBindModel.setTel(phoneNumber);
        wxPhoneBindModel.setAuthType("wx");
        wxPhoneBindModel.setType(type);
        // An empty or null type means code is a subtoken. paramsBuffer is then empty and the path
        // begins with "&auth_data=". Otherwise the path begins "code=<code>", e.g. code "abc"
        // gives "code=abc&auth_data={...}", and the code is kept in the code field for later requests.
        if ((TextUtils.isEmpty(type))) {
            paramsBuffer = new StringBuffer();
            wxPhoneBindModel.setSubtoken(code);
        } else {
            paramsBuffer = new StringBuffer("code=" + code);
            this.code = code;
        }
        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(wxPhoneBindModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if ((wxPhoneBindModel.getCode() == 1)) {
                    // authUser is read before the bean's authuser field is overwritten with dialog
                    // text below, so it still holds the token.
                    authUser = wxPhoneBindModel.getData().getAuthuser();
                    if ((wxPhoneBindModel.getData().getConfirm() == 0)) {
                        new com.activeandroid.query.Delete().from(UserLoginBean_.class).execute();
                        wxPhoneBindModel.getData().getUser().save();
                        AppGlobals.currentUser = wxPhoneBindModel.getData().getUser();
                        PreferenceUtil.putString(getContext(), "authuser", wxPhoneBindModel.getData().getAuthuser());
                        bindPushAccount(wxPhoneBindModel.getData().getUser().getUid());
                        AppGlobals.isPaused = true;
                        AppGlobals.isPushEnabled = false;
                        AppGlobals.isSoundEnabled = false;
                        finishWithResult(153);
                    } else {
                        final SignUpBean signUpBean = wxPhoneBindModel.getData();
                        // subToken is stored so that confirming the merge can call loginWithWxCode
                        // with an empty type, which puts it into the subtoken field.
                        subToken = signUpBean.getSubtoken();
                        // The bean's authuser field is reused to carry the prompt text into the
                        // dialog; the real token was already copied above.
                        signUpBean.setAuthuser("该手机号码也有一个ID,您需要\n将两个ID合并成一个ID吗？");
                        final DialogPresenter dialogPresenter = BindPhoneDialog_.create(getContext());
                        dialogPresenter.setListener(new DialogListenerAdapter<Object>() {
                            @Override
                            public void onConfirm(Object data) {
                                loginWithWxCode(subToken, "");
                            }

                            @Override
                            public void onCancel() {
                                // Declining the merge only shows cancelBindMessage; no request is
                                // sent.
                                Toast.makeText(getContext(), cancelBindMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                        dialogPresenter.bind(signUpBean);
                    }
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(wxPhoneBindModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                toastAction.execute();
            }
        });

        // getBindPhoneModel builds the same string from paramsBuffer, so both use whatever this
        // call last stored there.
        putBindPhoneModel(paramsBuffer.toString() + "&auth_data=" + (new Gson()).toJson(wechatLoginPo), "bindPhone", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void loginWithWxCode(String code, String type) {
        // Superclass entry point. An empty type sends code as a subtoken, and otherwise as a code
        // parameter.
        bindPhoneWithWeChat(code, type);
    }

    /**
     * Puts wxPhoneBindModel on the executor, with the same null-result and exception handling as
     * the other put methods.
     */
    void putBindPhoneModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (wxPhoneBindModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"bindPhoneModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Links WeChat to the account identified by authUser, putting code into the type field. On
     * code 1, confirm 0 logs in; otherwise a merge dialog offers to repeat the bind with an empty
     * code.
     */
    public void bindWeChat(String code) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }

        wxBindModel = new SignUpModel_();
        wxBindModel.setTel(phoneNumber);
        wxBindModel.setAuthType("wx");
        // authUser is set by loginWithCode or bindPhoneWithWeChat. This request sends whatever the
        // field holds at call time.
        wxBindModel.setAuth(authUser);
        wxBindModel.setType(code);

        PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(getActivity());
        action.init(wxBindModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                // Both of this method's callbacks check progressDialog for null before closing it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    if ((wxBindModel.getCode() == 1)) {
                        if ((wxBindModel.getData().getConfirm() == 0)) {
                            new com.activeandroid.query.Delete().from(UserLoginBean_.class).execute();
                            wxBindModel.getData().getUser().save();
                            AppGlobals.currentUser = wxBindModel.getData().getUser();
                            PreferenceUtil.putString(getContext(), "authuser", wxBindModel.getData().getAuthuser());
                            bindPushAccount(wxBindModel.getData().getUser().getUid());
                            AppGlobals.isPaused = true;
                            AppGlobals.isPushEnabled = false;
                            AppGlobals.isSoundEnabled = false;
                            finishWithResult(153);
                        } else {
                            final SignUpBean signUpBean = wxBindModel.getData();
                            signUpBean.setAuthuser("该微信也有一个ID,您需要\n将两个ID合并成一个ID吗？");
                            final DialogPresenter dialogPresenter = BindPhoneDialog_.create(getContext());
                            dialogPresenter.setListener(new DialogListenerAdapter<Object>() {
                                @Override
                                public void onConfirm(Object data) {
                                    // Confirming the merge repeats the bind with an empty code,
                                    // going through bindWxAccount and back into this method.
                                    bindWxAccount("");
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(getContext(), cancelBindMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                            dialogPresenter.bind(signUpBean);
                        }
                    } else {
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                        toastAction.init(wxBindModel.getMsg());
                        toastAction.build(null);
                        toastAction.execute();
                    }
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(networkErrorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                toastAction.execute();
            }
        });

        // The path is the JSON of wechatLoginPo and the method is "bindWX".
        putBindWXModel((new Gson()).toJson(wechatLoginPo) + "", "bindWX", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void bindWxAccount(String code) {
        // Superclass entry point; the merge dialog above also calls it with an empty code.
        bindWeChat(code);
    }

    /**
     * Puts wxBindModel on the executor, reporting a null putModel_ result to failed as a
     * RuntimeException naming the field.
     */
    void putBindWXModel(final String apiPath, final String methodName, final String cacheName, final Runnable done, OnFailedRunnable fail) {
        // Fail
        final OnFailedRunnable failed = fail == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : fail;

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (wxBindModel.putModel_(apiPath, methodName, cacheName) == null) {
                        if (failed != null)
                            failed.onFailed(new RuntimeException("Put operation over field \"bindWXModel\" failed"));
                    } else {
                        if (done != null)
                            done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null)
                        failed.onFailed(e);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fetches the app configuration, stores its values in AppGlobals and cacheStore, connects the
     * IM session and, when loginAfter is true, goes on to request an SMS code.
     */
    public void loadAppConfig2(final boolean loginAfter) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
            progressDialogAction.init();
            progressDialogAction.message(progressMessage);
            progressDialogAction.build(null, null, null);
            progressDialog = progressDialogAction.dialog();
            progressDialogAction.execute();
        }

        // Uses a load action rather than a put. It is initialised with appConfigModel as it
        // currently stands, while loadAppConfigModel below creates the model that the done
        // callback reads.
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        action.init(appConfigModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if ((appConfigModel.getCode() == 1)) {
                    AppConfigBean appConfigBean = appConfigModel.getData();

                    // With code 1 but no data nothing further happens: no values are stored, the
                    // IM session is not connected and no SMS code is requested.
                    if (appConfigBean != null) {
                        // The three slices are 8, 12 and 12 characters long, so a 47-character
                        // sess gives a 32-character value. A sess shorter than 47 characters makes
                        // substring throw StringIndexOutOfBoundsException.
                        String sess = appConfigBean.getSess();
                        // The stored key is built from fixed slices of the server's session value
                        AppGlobals.userPhone = sess.substring(0, 8) + sess.substring(16, 28) + sess.substring(35, 47);
                        // The derived value is kept both in AppGlobals and in the key preference.
                        cacheStore.key().put(AppGlobals.userPhone);

                        AppGlobals.userName = appConfigBean.getRedPacketHint();
                        cacheStore.redPacketHint().put(AppGlobals.userName);

                        // The boolean is boxed before being passed to the preference's put.
                        cacheStore.openRedPacket().put(Boolean.valueOf(appConfigBean.isOpenRedPacket()));

                        // The IM connection starts only after the config values above have been
                        // stored.
                        userSession.connectRongIm();
                        // true chains into the SMS code request. requestSmsCode's error branch
                        // passes false so it does not call itself again.
                        if (loginAfter) {
                            verifySmsCode();
                        }
                    }
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                    toastAction.init(appConfigModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                // Uses the resource id directly; it is the same string as networkErrorMessage.
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });

        // The fresh model is loaded with the action's runnables before the action executes, as
        // with the put methods.
        loadAppConfigModel(getActivity(), "", "appConfig", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void loadAppConfig(boolean needLogin) {
        // Superclass entry point; needLogin decides whether an SMS code request follows the config
        // load.
        loadAppConfig2(needLogin);
    }

    /**
     * Starts WeChat authorisation through the WeChat SDK, requesting the snsapi_userinfo scope. If
     * WeChat is not installed, it shows wxNotInstalledMessage instead.
     */
    public void requestWeChatAuth() {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        // The app is registered with the SDK before the installed check and sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // In OAuth, the state value is sent with the request and returned with WeChat's
            // response.
            req.state = "namei_wx_login_ylmg";
            api.sendReq(req);
        } else {
            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
            toastAction.init(wxNotInstalledMessage);
            toastAction.build(null);
            toastAction.execute();
        }
    }

    @Override
    public void onBackPressed2() {
        // Starts WeChat authorisation. loginWithCode's bind dialog calls it after setting
        // loginType.
        requestWeChatAuth();
    }

    /**
     * Collects fragment arguments in a bundle. build returns the superclass type, but the instance
     * is always this class, so the lifecycle methods above run.
     */
    public static class Builder
            extends org.androidannotations.api.builder.FragmentBuilder<Builder, UserLoginFragment4> {
        public UserLoginFragment4 build() {
            UserLoginFragment fragment = new UserLoginFragment();
            // The arguments must be attached before the fragment is added, so that readArguments
            // finds them during onCreate.
            fragment.setArguments(args);
            return fragment;
        }

        public Builder setAutoWXLogin(boolean autoWXLogin) {
            // Stored under ARG_AUTO_WX_LOGIN, the key that readArguments reads back into
            // autoWXLogin.
            args.putBoolean(ARG_AUTO_WX_LOGIN, autoWXLogin);
            return this;
        }
    }
}
