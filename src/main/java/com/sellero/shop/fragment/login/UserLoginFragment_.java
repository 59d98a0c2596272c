/*
 * Runs the phone-and-code login screen and every server request that can follow it: phone check,
 * phone login, WeChat login, sign-up, and binding WeChat to a phone or to an existing account.
 * Clicks and route results decide which request runs next, and handleRouteResult is the junction
 * after the registration route returns. Each request builds an action chain that reads and writes
 * shared state: the model fields, loginCode, wechatLoginData and the bound phone and code fields.
 * A successful login or sign-up stores the user, sets AppGlobals.currentUser, loads news, then
 * closes the page with result 153. A successful binding skips the news step and closes the page
 * directly.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ImManager_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.NewsDataBean_;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.ogow.libs.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Concrete form of UserLoginFragment. It binds the views of fragment_user_login_layout to the
 * parent's handlers and runs each server call as a model that is loaded or put on
 * BackgroundExecutor, with a progress dialog around it. Each server operation keeps its model in
 * its own field, and a new model replaces it on every attempt.
 */
public final class UserLoginFragment_ extends UserLoginFragment2 implements HasViews, OnViewChangedListener {

    private View contentView;
    /**
     * These five fields hold the same views as the parent's fields. Each is set only at the moment
     * onViewChanged attaches its click listener, so a view whose id is missing from the layout
     * leaves its field null. onDestroyView clears all five along with the parent's fields.
     */
    private Button codeButtonView;
    private TextView passwordLoginView;
    private Button loginButtonView;
    private ImageView wechatImageView;
    private TextView serviceTextView;
    /**
     * Each fragment instance has its own notifier. onCreate installs it so that init_ registers
     * this fragment on it, and onViewCreated fires it so that onViewChanged runs once per new
     * view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in while init_ runs, so the
        // registerOnViewChangedListener(this) call inside init_ attaches to it. The previous
        // notifier is restored after super.onCreate, so later registrations elsewhere go back to
        // their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init_ runs before super.onCreate, so the message strings, userSession and the cleared
        // models are in place before the parent's onCreate.
        init_(savedInstanceState);
        // super.onCreate runs while this fragment's notifier is still installed, so any listener
        // the parent registers during its own onCreate also attaches to this notifier and is
        // notified together with this fragment.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. onViewChanged relies on this
        // and binds only the views it actually finds.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; the layout is inflated only when it returns null.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_user_login_layout, container, false);
        }
        // The framework passes this view to onViewCreated, which is where binding starts. Nothing
        // is bound inside onCreateView itself.
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView runs while every view field still points at the old
        // hierarchy. The fields are cleared only after it returns.
        super.onDestroyView();
        // Clearing these references after super.onDestroyView lets the destroyed view hierarchy be
        // collected while the fragment instance lives on. onViewChanged assigns them again when a
        // new view is created.
        contentView = null;
        toolbar = null;
        // The request builders below read telEditText and passwordEditText directly, so they need
        // a live view. Once these fields are null, any call that reaches getText on them throws a
        // NullPointerException.
        telEditText = null;
        passwordEditText = null;
        codeButton = null;
        loginButton2 = null;
        serviceText = null;
        passwordLoginLink = null;
        codeButtonView = null;
        passwordLoginView = null;
        loginButtonView = null;
        wechatImageView = null;
        serviceTextView = null;
    }

    /**
     * Called from onCreate while the fragment is attached, so getActivity() is non-null here.
     * Every server model starts as null, which makes each getXModel getter start a load on first
     * use.
     */
    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null at this point. The strings are read once per onCreate and
        // kept in fields, so later toasts and the progress dialog do not go back to resources.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources.getString(R.string.progress_message);
        wxNotInstalledMessage = resources.getString(R.string.toast_no_wechat);
        errorMessage = resources.getString(R.string.toast_error_message);
        // The same userSession is reused by every success branch below, which calls connectRongIm
        // on it right after AppGlobals.currentUser is assigned.
        userSession = ImManager_.getInstance(getActivity());
        checkMobileModel = null;
        newsModel = null;
        oauthLoginModel = null;
        signUpModel = null;
        signUpWithAuthModel = null;
        bindAccountModel = null;
        bindMobileModel = null;
        loginModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only once the view exists, so findViewById searches the new
        // contentView.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The builder collects fragment arguments in its args bundle. Its build method creates this
     * subclass rather than the bare parent, so the view binding in this class takes effect.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binding works only through hasViews.findViewById, which here is this class's own
     * findViewById over contentView. Five click listeners and two text watchers are attached, and
     * each one is skipped when its view is absent from the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar is only assigned here. This class attaches no listener to it.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        telEditText = (EditText) hasViews.findViewById(R.id.et_phone);
        // The et_code input is stored in passwordEditText. Every request below that sets a
        // password on its model therefore sends the text of this field.
        passwordEditText = (EditText) hasViews.findViewById(R.id.et_code);
        codeButton = (Button) hasViews.findViewById(R.id.bt_code);
        loginButton2 = (Button) hasViews.findViewById(R.id.btn_login);
        serviceText = (TextView) hasViews.findViewById(R.id.tvService);
        passwordLoginLink = (TextView) hasViews.findViewById(R.id.tv_loginpw);
        // The WeChat icon is held in a local variable, so after this method only wechatImageView
        // keeps a reference to it.
        ImageView wechatImage = (ImageView) hasViews.findViewById(R.id.img_wechat);
        // The code button calls the parent's onCodeButtonClick. This class does not override that
        // method.
        if (codeButton != null) {
            codeButtonView = codeButton;
            codeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginFragment_.this.onCodeButtonClick();
                }
            });
        }
        // The tv_loginpw link goes to the parent's onPasswordLoginClick, which is not overridden
        // here.
        if (passwordLoginLink != null) {
            passwordLoginView = passwordLoginLink;
            passwordLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginFragment_.this.onPasswordLoginClick();
                }
            });
        }
        // The login button goes to onLoginClick. handleRouteResult also calls onLoginClick
        // directly after filling the fields for request code 2.
        if (loginButton2 != null) {
            loginButtonView = loginButton2;
            loginButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginFragment_.this.onLoginClick();
                }
            });
        }
        // The WeChat icon goes to onWxAuthClick. This class overrides that method to start WeChat
        // authorization through startWechatLogin.
        if (wechatImage != null) {
            wechatImageView = wechatImage;
            wechatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginFragment_.this.onWxAuthClick();
                }
            });
        }
        // The service text goes to the parent's onServiceClick, which is not overridden here.
        if (serviceText != null) {
            serviceTextView = serviceText;
            serviceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginFragment_.this.onServiceClick();
                }
            });
        }
        // et_phone is looked up again as a plain TextView for its watcher. afterTextChanged fires
        // on every edit, including programmatic setText calls.
        TextView phoneView = (TextView) hasViews.findViewById(R.id.et_phone);
        if (phoneView != null) {
            phoneView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    UserLoginFragment_.this.onPhoneTextChanged(editable);
                }
            });
        }
        // The same applies to et_code, whose edits go to onPasswordTextChanged.
        TextView codeView = (TextView) hasViews.findViewById(R.id.et_code);
        if (codeView != null) {
            codeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    UserLoginFragment_.this.onPasswordTextChanged(editable);
                }
            });
        }
        // Runs last, after every view field and listener has been assigned.
        bindListener();
    }

    /**
     * Returns the cached model. When it is null, a background load starts and the method returns
     * at once, so the first call normally returns null. The load uses the current text of the
     * phone field as its query.
     */
    public NoDataModel_ getCheckMobileModel() {
        if (checkMobileModel == null) {
            // The operation name "checkMobile" travels in the orderBy argument, and fields is
            // empty. The query is the raw phone text, so typing 12345 gives the query "12345".
            // telEditText must be bound when this runs.
            loadCheckMobileModel(getActivity(), "" + telEditText.getText().toString(), "checkMobile", "", null, null);
        }
        // The field is written from the background task, so right after a first call it is still
        // null. A later call returns the model once the load has stored it.
        return checkMobileModel;
    }

    /**
     * This is the template shared by all loadXModel methods. It builds the model off the main
     * thread, stores it in its field, then runs done on that same background thread. A null failed
     * callback is replaced by a no-op, so a load started without one drops its failures. Any
     * Throwable, including one thrown by done itself, reaches onFailed, so onFailed can run after
     * done has already started.
     */
    void loadCheckMobileModel(final Context context, final String query, final String orderBy, final String fields,
                              final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // The task is created with a zero delay, so it is not held back before the executor runs
        // it. Everything inside execute runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_ runs on it. done runs only after
                    // both steps succeed, and any exception from either step goes to the catch
                    // below.
                    checkMobileModel = NoDataModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    // If getModel_ returned null, this call throws a NullPointerException. The
                    // catch below then routes that exception to onFailed.
                    checkMobileModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Needs AppGlobals.currentUser to be set, because the query is built from its uid and ticket.
     * For example, uid 42 and ticket "ab" give "uid=42&ticket=ab".
     */
    public NewsModel_ getNewsModel() {
        if (newsModel == null) {
            loadNewsModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket(),
                    "news", "", null, null);
        }
        // The returned value depends on timing, as in getCheckMobileModel. It is the stored model
        // if a load has already finished, and null otherwise.
        return newsModel;
    }

    /**
     * This follows the load template above, building a NewsModel_ into newsModel.
     * loadNewsThenFinish calls it with a load action's done and failed callbacks, so there the
     * news data is handled by that action.
     */
    void loadNewsModel(final Context context, final String query, final String orderBy, final String fields,
                       final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    newsModel = NewsModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    newsModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * This lazy getter loads with the JSON form of wechatLoginData and "oauthLogin" as the
     * operation name. It sets no auth type, unlike loginWithWechat, which puts a model with auth
     * type "wx".
     */
    public SignUpModel_ getOauthLoginModel() {
        if (oauthLoginModel == null) {
            // String concatenation and Gson both turn a null wechatLoginData into the text "null",
            // so the query itself is never null.
            loadOauthLoginModel(getActivity(), "" + new Gson().toJson(wechatLoginData), "oauthLogin", "", null, null);
        }
        return oauthLoginModel;
    }

    /**
     * This follows the load template, building a SignUpModel_ into oauthLoginModel. The only
     * caller in this class is getOauthLoginModel, which passes no callbacks, so failures here are
     * dropped.
     */
    void loadOauthLoginModel(final Context context, final String query, final String orderBy, final String fields,
                             final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    oauthLoginModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    oauthLoginModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    public SignUpModel_ getSignUpModel() {
        if (signUpModel == null) {
            // "" + loginCode yields "null" when no code has been received yet.
            loadSignUpModel(getActivity(), "" + loginCode, "signUp", "", null, null);
        }
        // The getter returns null until the background load has stored a model. The query is the
        // loginCode text alone.
        return signUpModel;
    }

    /**
     * This follows the load template, building a SignUpModel_ into signUpModel with "signUp" in
     * the orderBy position.
     */
    void loadSignUpModel(final Context context, final String query, final String orderBy, final String fields,
                         final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    signUpModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    signUpModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    public SignUpModel_ getSignUpWithAuthModel() {
        if (signUpWithAuthModel == null) {
            // The query has the form "code=" + loginCode + "&auth_data=" + JSON of
            // wechatLoginData. With code 1234 and no WeChat data it becomes
            // "code=1234&auth_data=null".
            loadSignUpWithAuthModel(getActivity(), "code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                    "signUpWithAuth", "", null, null);
        }
        // The returned model appears only after the background load stores it. A later getter call
        // returns that stored model and does not rebuild the query.
        return signUpWithAuthModel;
    }

    /**
     * This follows the load template, writing signUpWithAuthModel. The model is loaded here,
     * whereas registerWithWechat sends it through putSignUpWithAuthModel.
     */
    void loadSignUpWithAuthModel(final Context context, final String query, final String orderBy, final String fields,
                                 final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    signUpWithAuthModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    signUpWithAuthModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * The query has the same form as in getSignUpWithAuthModel: loginCode followed by the JSON of
     * wechatLoginData. Only the operation name differs, here "bindAccount".
     */
    public SignUpModel_ getBindAccountModel() {
        if (bindAccountModel == null) {
            loadBindAccountModel(getActivity(), "code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                    "bindAccount", "", null, null);
        }
        return bindAccountModel;
    }

    /**
     * This follows the load template, writing bindAccountModel. bindAccountWithWechat replaces
     * that field with a new model before each put, so an earlier loaded model does not survive a
     * binding attempt.
     */
    void loadBindAccountModel(final Context context, final String query, final String orderBy, final String fields,
                              final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    bindAccountModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    bindAccountModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * The query has the same "code=…&auth_data=…" form as the other binding getter, under the
     * operation name "bindMobile".
     */
    public SignUpModel_ getBindMobileModel() {
        if (bindMobileModel == null) {
            loadBindMobileModel(getActivity(), "code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                    "bindMobile", "", null, null);
        }
        return bindMobileModel;
    }

    /**
     * This follows the load template, writing bindMobileModel with "bindMobile" in the orderBy
     * position.
     */
    void loadBindMobileModel(final Context context, final String query, final String orderBy, final String fields,
                             final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    bindMobileModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    bindMobileModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * The query here is only the JSON of wechatLoginData. Tel and password reach the server only
     * when loginWithWechatAuth sets them on a new model before putting it.
     */
    public SignUpModel_ getLoginModel() {
        if (loginModel == null) {
            loadLoginModel(getActivity(), "" + new Gson().toJson(wechatLoginData), "login", "", null, null);
        }
        return loginModel;
    }

    /**
     * This follows the load template, writing loginModel. Failures are dropped when the caller
     * passes no failed callback, as getLoginModel does.
     */
    void loadLoginModel(final Context context, final String query, final String orderBy, final String fields,
                        final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    loginModel = SignUpModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    loginModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    private void noOp() {}

    /**
     * The app is registered with the WeChat API before any request is sent. Without the WeChat app
     * installed, only the wxNotInstalledMessage toast appears. sendReq only starts the request,
     * and nothing here waits for the reply.
     */
    public void startWechatLogin() {
        // The third argument, true, asks the WeChat SDK to check the app's signature. The API
        // object is created anew on every call and is not kept.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxApi.isWXAppInstalled()) {
            // The authorization request carries a scope and a state. The state comes back
            // unchanged with WeChat's reply, so the receiver can match that reply to this request.
            SendAuth.Req authRequest = new SendAuth.Req();
            // snsapi_userinfo requests access to the user's profile, not only the openid.
            authRequest.scope = "snsapi_userinfo";
            authRequest.state = "namei_wx_login_ylmg";
            authRequest.state = "namei_wx_login_ylmg";
            wxApi.sendReq(authRequest);
        } else {
            // Toast actions follow the same steps everywhere in this class: getInstance_, init
            // with the text, build, then execute. Passing null to build leaves nothing to run
            // after the toast.
            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
            toastAction.init(wxNotInstalledMessage);
            toastAction.build(null);
            toastAction.execute();
        }
    }

    /**
     * Both the WeChat icon and result code 16 under request codes 2 and 3 land here, so each path
     * restarts authorization from the beginning.
     */
    @Override
    public void onWxAuthClick() {
        startWechatLogin();
    }

    /**
     * Handles results of routes opened for result. Result code 153 returns tel and password in
     * data, which must then be non-null. Result code 16 restarts WeChat authorization.
     */
    public void handleRouteResult(int requestCode, int resultCode, Bundle data) {
        // Request code 1 can only lead to phone binding. Request codes 2 and 3 also accept result
        // 16, which restarts WeChat authorization, and any other result under them only drops
        // wechatLoginData.
        if (requestCode == 1) {
            if (resultCode == 153) {
                String tel = data.getString("tel");
                String password = data.getString("password");
                // autoFilled is cleared before setText because setText fires the TextWatchers
                // wired in onViewChanged, which call onPhoneTextChanged and onPasswordTextChanged.
                autoFilled = false;
                telEditText.setText(tel);
                passwordEditText.setText(password);
                // loginCode is replaced before bindMobile builds its query. A result without a
                // "code" key makes getString return null, so the query then starts with
                // "code=null".
                loginCode = data.getString("code");
                bindMobile();
            } else {
                // Dropping wechatLoginData makes a later "type_register_register" result take the
                // phone sign-up path.
                wechatLoginData = null;
                // Under request code 1, every result other than 153 shows userCancelledMessage. No
                // request is sent in that case.
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(userCancelledMessage);
                toastAction.build(null);
                toastAction.execute();
            }
        } else if (requestCode == 2) {
            // Request code 2 with result 153 fills the phone and code fields, then logs in.
            // loginCode is left unchanged on this path.
            if (resultCode == 153) {
                String tel = data.getString("tel");
                String password = data.getString("password");
                autoFilled = false;
                telEditText.setText(tel);
                passwordEditText.setText(password);
                // Logs in with the credentials just filled in.
                onLoginClick();
            } else if (resultCode == 16) {
                onWxAuthClick();
            } else {
                // Any other result drops the WeChat data.
                wechatLoginData = null;
            }
        } else if (requestCode == 3) {
            // Request code 3 is the code that loginWithWechat uses when it opens the registration
            // route for server codes 2 and 3. The "type" key selects which follow-up request runs.
            if (resultCode == 153) {
                String tel = data.getString("tel");
                String password = data.getString("password");
                String type = data.getString("type");
                autoFilled = false;
                telEditText.setText(tel);
                passwordEditText.setText(password);
                loginCode = data.getString("code");
                // type must be non-null, because a switch on a null String throws
                // NullPointerException. An unrecognised type leaves the fields filled and sends
                // nothing.
                switch (type) {
                    // "type_register_bind_tel" ties the WeChat data to the phone number just
                    // entered.
                    case "type_register_bind_tel":
                        bindMobile();
                        break;
                    // "type_register_bind_account" ties the WeChat data to an existing account.
                    case "type_register_bind_account":
                        bindWxAccount();
                        break;
                    case "type_register_register":
                        // Without WeChat data this is a plain phone sign-up. Otherwise the account
                        // is created together with the WeChat binding.
                        if (wechatLoginData == null) {
                            signUpByTel();
                        } else {
                            signUpWithWx();
                        }
                        break;
                }
            } else if (resultCode == 16) {
                onWxAuthClick();
            } else {
                wechatLoginData = null;
            }
        }
    }

    /**
     * Results delivered to this fragment are not handled here. They go straight to
     * handleRouteResult with all three values unchanged.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        handleRouteResult(requestCode, resultCode, data);
    }

    /**
     * The anonymous Runnable exists only to hold the dialog field that the nested callbacks read.
     */
    public void verifyPhoneNumber() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                // The same order holds in every request method below: init, message, build with
                // the work callback, read dialog(), then execute. The work callback dismisses the
                // dialog through the field, which is filled only after build returns.
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // Runs when the progress dialog action executes. The dialog must not close
                        // on an outside tap while the check is in flight.
                        dialog.setCanceledOnTouchOutside(false);
                        // The load action holds the done and failed callbacks. Those callbacks are
                        // then handed to loadCheckMobileModel through getDone and getFailed.
                        LoadModelActionHolder_ loadAction = LoadModelActionHolder_.getInstance_(getActivity());
                        // This receives whatever checkMobileModel holds at this moment, possibly
                        // null. The done callback reads the field again after loadCheckMobileModel
                        // has replaced it, so it sees the fresh result.
                        loadAction.init(checkMobileModel);
                        loadAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 and codes 2 and 3 all show mobileNotRegisteredMessage.
                                // Any other code shows the server's own message.
                                if (checkMobileModel.getCode() == 1) {
                                    telEditText.setError(mobileNotRegisteredMessage);
                                } else if (checkMobileModel.getCode() != 2 && checkMobileModel.getCode() != 3) {
                                    telEditText.setError(checkMobileModel.getMsg());
                                } else {
                                    telEditText.setError(mobileNotRegisteredMessage);
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure the dialog closes at once, and the toast text comes
                                // from the string resource id rather than from the errorMessage
                                // field.
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(R.string.toast_error_message);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        // The load starts with the action's done and failed callbacks before the
                        // action itself executes.
                        loadCheckMobileModel(getActivity(), "" + telEditText.getText().toString(), "checkMobile", "",
                                loadAction.getDone(), loadAction.getFailed());
                        loadAction.execute();
                    }
                }, null, null);
                // Taken after build() and before execute(). The callbacks dismiss this dialog, so
                // it has to be set before they can run.
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This hook from the parent only forwards to verifyPhoneNumber, so the phone check always runs
     * with the progress dialog.
     */
    @Override
    public void checkMobileRegistered() {
        verifyPhoneNumber();
    }

    /**
     * Sends the stored WeChat authorization data to the "oauthLogin" operation, then branches on
     * the server code. Codes 2 and 3 do not end the flow: they open the registration route, and
     * its result comes back to handleRouteResult.
     */
    public void loginWithWechat() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh model is created for each attempt. Only the auth type "wx" is
                        // set on it, and the WeChat data travels in the query.
                        oauthLoginModel = new SignUpModel_();
                        oauthLoginModel.setAuthType("wx");
                        // The put action receives the new model, and its done and failed callbacks
                        // are passed to putOauthLoginModel just before the action executes.
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(oauthLoginModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Server code 1 is a completed login. Codes 2 and 3 open the
                                // registration route for binding a phone or an existing account,
                                // both under request code 3, which handleRouteResult picks up. Any
                                // other code shows the server's own message.
                                if (oauthLoginModel.getCode() == 1) {
                                    // All stored UserLoginBean_ rows are deleted before the new
                                    // user is saved, so only the newly logged-in user remains
                                    // stored.
                                    new Delete().from(UserLoginBean_.class).execute();
                                    // The saved user row is the only UserLoginBean_ left after the
                                    // delete above. The authuser value goes into preferences under
                                    // the key "authuser".
                                    oauthLoginModel.getData().getUser().save();
                                    PreferenceUtil.save(getContext(), "authuser", oauthLoginModel.getData().getAuthuser());
                                    // currentUser has to be set before onLoginSuccess, because the
                                    // news load that follows builds its query from the user's uid
                                    // and ticket.
                                    AppGlobals.currentUser = oauthLoginModel.getData().getUser();
                                    // connectRongIm runs after currentUser is set, and
                                    // onLoginSuccess then starts the news load that finishes the
                                    // page.
                                    userSession.connectRongIm();
                                    onLoginSuccess();
                                } else if (oauthLoginModel.getCode() == 2) {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(wxNotBoundMessage);
                                    // The route opens from the toast's completion callback, after
                                    // the message has been shown.
                                    toastAction.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            Routers.openForResult(UserLoginFragment_.this,
                                                    "bwsc://user_register?type=type_register_bind_tel", 3);
                                        }
                                    });
                                    toastAction.execute();
                                } else if (oauthLoginModel.getCode() == 3) {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(wxNotBoundMessage);
                                    toastAction.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            Routers.openForResult(UserLoginFragment_.this,
                                                    "bwsc://user_register?type=type_register_bind_account", 3);
                                        }
                                    });
                                    toastAction.execute();
                                } else {
                                    // For any code other than 1, 2 or 3, the server's message is
                                    // shown. The dialog is already dismissed at this point, and
                                    // nothing else runs.
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(oauthLoginModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure the dialog is dismissed from the toast's completion
                                // callback rather than right away.
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastAction.execute();
                            }
                        });
                        // The query is the JSON form of wechatLoginData.
                        putOauthLoginModel("" + new Gson().toJson(wechatLoginData), "oauthLogin", "",
                                putAction.getDone(), putAction.getFailed());
                        // putOauthLoginModel has already queued the background send before execute
                        // runs, so the send and the action's execution both start from this
                        // callback.
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to loginWithWechat. No phone or code value is used on this path.
     */
    @Override
    public void signUpByWx() {
        loginWithWechat();
    }

    /**
     * This is the template shared by all putXModel methods. It sends the model already stored in
     * its field, so that field must be assigned before the call. A null result from putModel_
     * counts as failure and reaches onFailed as a RuntimeException naming the field. Otherwise
     * done runs on the background thread.
     */
    void putOauthLoginModel(final String query, final String orderBy, final String fields,
                            final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // done later reads getCode, getMsg and getData from the oauthLoginModel field.
                    // It does not read them from the value that putModel_ returns, which only
                    // decides between success and failure here.
                    if (oauthLoginModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"oauthLoginModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Signs up with the phone number and the et_code text, sending them to "signUp" with loginCode
     * as the entire query. For example, loginCode 1234 gives the query "1234". It is reached from
     * request code 3 with "type_register_register" when no WeChat data is held.
     */
    public void registerByPhone() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // Tel and password are read from the fields at the moment of the request,
                        // and the query carries loginCode.
                        signUpModel = new SignUpModel_();
                        signUpModel.setTel(telEditText.getText().toString());
                        signUpModel.setPassword(passwordEditText.getText().toString());
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(signUpModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 is a completed sign-up and follows the same storage steps
                                // as a login before onLoginSuccess loads news. Any other code
                                // shows the server's message.
                                if (signUpModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    signUpModel.getData().getUser().save();
                                    AppGlobals.currentUser = signUpModel.getData().getUser();
                                    PreferenceUtil.save(getContext(), "authuser", signUpModel.getData().getAuthuser());
                                    userSession.connectRongIm();
                                    onLoginSuccess();
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(signUpModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // The failure path waits for the error toast's completion callback
                                // before dismissing the dialog.
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastAction.execute();
                            }
                        });
                        putSignUpModel("" + loginCode, "signUp", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to registerByPhone, the phone-only sign-up.
     */
    @Override
    public void signUpByTel() {
        registerByPhone();
    }

    /**
     * This follows the put template for signUpModel. A null result from putModel_ becomes a
     * RuntimeException that names "signUpModel".
     */
    void putSignUpModel(final String query, final String orderBy, final String fields,
                        final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (signUpModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"signUpModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Creates an account tied to the WeChat data, sending tel, the et_code text and auth type
     * "wx". It is reached from request code 3 with "type_register_register" when wechatLoginData
     * is still set.
     */
    public void registerWithWechat() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // Carries tel, password and auth type "wx". The query pairs loginCode with
                        // the WeChat data.
                        signUpWithAuthModel = new SignUpModel_();
                        signUpWithAuthModel.setTel(telEditText.getText().toString());
                        signUpWithAuthModel.setPassword(passwordEditText.getText().toString());
                        signUpWithAuthModel.setAuthType("wx");
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(signUpWithAuthModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Success stores the user, sets currentUser and connects, then
                                // goes on through onLoginSuccess. Any other code shows the
                                // server's message, and the dialog stays dismissed.
                                if (signUpWithAuthModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    signUpWithAuthModel.getData().getUser().save();
                                    AppGlobals.currentUser = signUpWithAuthModel.getData().getUser();
                                    PreferenceUtil.save(getContext(), "authuser", signUpWithAuthModel.getData().getAuthuser());
                                    userSession.connectRongIm();
                                    onLoginSuccess();
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(signUpWithAuthModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastAction.execute();
                            }
                        });
                        putSignUpWithAuthModel("code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                                "signUpWithAuth", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to registerWithWechat.
     */
    @Override
    public void signUpWithWx() {
        registerWithWechat();
    }

    /**
     * This follows the put template for signUpWithAuthModel, naming that field in the failure
     * exception.
     */
    void putSignUpWithAuthModel(final String query, final String orderBy, final String fields,
                                final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (signUpWithAuthModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"signUpWithAuthModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Reached after a successful login or sign-up. It loads news for AppGlobals.currentUser,
     * replaces the stored NewsDataBean_ rows with it, then closes the page with result code 153.
     * On failure the page stays open and shows errorMessage.
     */
    public void loadNewsThenFinish() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // As in verifyPhoneNumber, the action receives whatever newsModel holds
                        // now. The done callback reads the field again after loadNewsModel has
                        // replaced it.
                        LoadModelActionHolder_ loadAction = LoadModelActionHolder_.getInstance_(getActivity());
                        loadAction.init(newsModel);
                        loadAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Existing NewsDataBean_ rows are removed first, so only the
                                // freshly loaded data stays stored.
                                new Delete().from(NewsDataBean_.class).execute();
                                newsModel.getData().save();
                                // The result code is set before handleBackPressed so it is already in
                                // place when the page closes.
                                finishWithResult(153);
                                handleBackPressed();
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // Unlike the login and sign-up failures, which close the dialog
                                // only after their toast, this failure closes the dialog at once
                                // and leaves the page open.
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        loadNewsModel(getActivity(),
                                "uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket(),
                                "news", "", loadAction.getDone(), loadAction.getFailed());
                        loadAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * The login and sign-up success branches in this class end here, so news is always loaded
     * before those flows close the page. The binding flows do not call this.
     */
    @Override
    public void onLoginSuccess() {
        loadNewsThenFinish();
    }

    /**
     * Links the WeChat data to an existing account, identified by tel and the et_code text. It is
     * reached from request code 3 with "type_register_bind_account".
     */
    public void bindAccountWithWechat() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // Carries tel, password and auth type "wx" to the "bindAccount" operation,
                        // with loginCode and the WeChat data in the query.
                        bindAccountModel = new SignUpModel_();
                        bindAccountModel.setTel(telEditText.getText().toString());
                        bindAccountModel.setPassword(passwordEditText.getText().toString());
                        bindAccountModel.setAuthType("wx");
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(bindAccountModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 stores the user the same way the login paths do. Any
                                // other code shows the server's message and leaves the page open.
                                if (bindAccountModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    bindAccountModel.getData().getUser().save();
                                    PreferenceUtil.save(getContext(), "authuser", bindAccountModel.getData().getAuthuser());
                                    AppGlobals.currentUser = bindAccountModel.getData().getUser();
                                    userSession.connectRongIm();
                                    // Unlike the login and sign-up paths, a successful binding
                                    // closes the page with result code 153 straight away, without
                                    // loading news.
                                    finishWithResult(153);
                                    handleBackPressed();
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(bindAccountModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure the dialog closes before the error toast is shown.
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        putBindAccountModel("code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                                "bindAccount", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to bindAccountWithWechat.
     */
    @Override
    public void bindWxAccount() {
        bindAccountWithWechat();
    }

    /**
     * This follows the put template for bindAccountModel, with "bindAccount" carried in the
     * orderBy position.
     */
    void putBindAccountModel(final String query, final String orderBy, final String fields,
                             final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (bindAccountModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"bindAccountModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Ties the WeChat data to the phone number entered. It is reached from request code 1 after a
     * 153 result, and from request code 3 with "type_register_bind_tel".
     */
    public void bindMobileWithWechat() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // The same fields as account binding, sent to the "bindMobile" operation.
                        bindMobileModel = new SignUpModel_();
                        bindMobileModel.setTel(telEditText.getText().toString());
                        bindMobileModel.setPassword(passwordEditText.getText().toString());
                        bindMobileModel.setAuthType("wx");
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(bindMobileModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Only code 1 stores the user and closes the page. Any other code
                                // shows the server's message.
                                if (bindMobileModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    bindMobileModel.getData().getUser().save();
                                    PreferenceUtil.save(getContext(), "authuser", bindMobileModel.getData().getAuthuser());
                                    AppGlobals.currentUser = bindMobileModel.getData().getUser();
                                    userSession.connectRongIm();
                                    // As with account binding, success closes the page with result
                                    // code 153 directly and loads no news.
                                    finishWithResult(153);
                                    handleBackPressed();
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(bindMobileModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // As with account binding, a failure closes the dialog first and
                                // then shows errorMessage.
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        putBindMobileModel("code=" + loginCode + "&auth_data=" + new Gson().toJson(wechatLoginData),
                                "bindMobile", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to bindMobileWithWechat.
     */
    @Override
    public void bindMobile() {
        bindMobileWithWechat();
    }

    /**
     * This follows the put template for bindMobileModel, naming that field when putModel_ returns
     * null.
     */
    void putBindMobileModel(final String query, final String orderBy, final String fields,
                            final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (bindMobileModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"bindMobileModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * Sends tel and password from the fields to the "login" operation with no auth type set. The
     * query is the JSON form of wechatLoginData. registerByTel routes here.
     */
    public void loginWithWechatAuth() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // A new model replaces loginModel on every attempt, so a code, message or
                        // data value from an earlier attempt is never read again.
                        loginModel = new SignUpModel_();
                        loginModel.setTel(telEditText.getText().toString());
                        loginModel.setPassword(passwordEditText.getText().toString());
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(loginModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 stores the user and continues through onLoginSuccess. Any
                                // other code shows the server's message.
                                if (loginModel.getCode() == 1) {
                                    new Delete().from(UserLoginBean_.class).execute();
                                    loginModel.getData().getUser().save();
                                    AppGlobals.currentUser = loginModel.getData().getUser();
                                    PreferenceUtil.save(getContext(), "authuser", loginModel.getData().getAuthuser());
                                    userSession.connectRongIm();
                                    onLoginSuccess();
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(loginModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // The failure path dismisses the dialog only from the error
                                // toast's completion callback.
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(errorMessage);
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastAction.execute();
                            }
                        });
                        putLoginModel("" + new Gson().toJson(wechatLoginData), "login", "", putAction.getDone(),
                                putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    /**
     * This parent hook forwards to loginWithWechatAuth.
     */
    @Override
    public void registerByTel() {
        loginWithWechatAuth();
    }

    /**
     * This follows the put template for loginModel, with "login" carried in the orderBy position.
     */
    void putLoginModel(final String query, final String orderBy, final String fields,
                       final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (loginModel.putModel_(query, orderBy, fields) == null) {
                        if (onFailed != null) {
                            onFailed.onFailed(new RuntimeException("Put operation over field \"loginModel\" failed"));
                        }
                    } else if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (onFailed != null) {
                        onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }
        });
    }

    /**
     * build() returns a UserLoginFragment_ rather than a bare UserLoginFragment, so the view wiring in
     * this class takes effect.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserLoginFragment2> {
        @Override
        public UserLoginFragment2 build() {
            UserLoginFragment_ fragment = new UserLoginFragment_();
            // The builder's arguments are set before the fragment is attached.
            fragment.setArguments(args);
            // The returned fragment is typed as UserLoginFragment2, but it is always a
            // UserLoginFragment_.
            return fragment;
        }
    }
}
