/*
 * Runtime form of OpenWxOauthHandler. It binds a context, loads the three message strings and
 * turns both steps of the WeChat binding flow into callback chains. $openWX makes the auth request
 * or shows a toast. $uploadOauthLoginToServer shows a progress dialog, builds a SignUpModel_ for
 * the current user and puts it on a background thread through _put_oauthLoginModel. The put's done
 * or failed callback then dismisses the dialog and either reports to the page or shows a toast.
 * oauthLoginModel is shared by the lazy getter, the background load and the put, and init_ clears
 * it on every bind.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.SignUpModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class OpenWxOauthHandler_ extends OpenWxOauthHandler {
    private Context context_;

    private OpenWxOauthHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenWxOauthHandler_ getInstance_(Context context) {
        return new OpenWxOauthHandler_(context);
    }

    /**
     * Clearing oauthLoginModel means that after a rebind the getter loads a fresh model instead of
     * reusing the previous one.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        progress_message = resources_.getString(R.string.progress_message);
        toast_no_wechat = resources_.getString(R.string.toast_no_wechat);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        oauthLoginModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * When the field is null, this starts a background load keyed by the JSON of wechatLoginPo and
     * the bindMobileAuth order, then returns at once. The caller may therefore still get null
     * until the load finishes.
     */
    public SignUpModel_ getOauthLoginModel() {
        if (oauthLoginModel == null) {
            _load_oauthLoginModel(context_, ""
                    + new Gson().toJson(wechatLoginPo), "bindMobileAuth", "", null, null);
        }
        return oauthLoginModel;
    }

    /**
     * Fetches the model off the calling thread through SignUpModel_.getModel_ and initialises it
     * with the same query, order and fields. onDone runs on that background thread after success.
     */
    void _load_oauthLoginModel(final Context androidContext, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable failedCallback) {
        // A null failure callback is replaced by one with an empty run body, so load errors reach
        // onFailed on that placeholder.
        final OnFailedRunnable onFailed = (failedCallback != null ? failedCallback : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    oauthLoginModel = SignUpModel_
                            .getModel_(androidContext, query, orderBy, fields, Arrays.asList(new Class[]{
                                    Annotation.class,
                                    ServerModel.class,
                                    Model.class}));
                    oauthLoginModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void ensureImports() {
    }

    /**
     * Same request as the base openWX, wrapped in a Runnable that runs immediately on the calling
     * thread. The app id is registered before sendReq. Without WeChat, it builds and executes a
     * toast action with toast_no_wechat.
     */
    public void $openWX() {
        new Runnable() {

            SendAuth.Req req;
            IWXAPI wxapi;

            @Override
            public void run() {
                wxapi = WXAPIFactory.createWXAPI(OpenWxOauthHandler_.this.context, "YOUR_WECHAT_APP_ID", true);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (wxapi.isWXAppInstalled()) {
                    req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "namei_wx_login_ylmg";
                    wxapi.sendReq(req);
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_
                            .getInstance_(OpenWxOauthHandler_.this.context_);
                    toastAction.init(OpenWxOauthHandler_.this.toast_no_wechat);
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }.run();
    }

    /**
     * openWX and uploadOauthLoginToServer are overridden so that the calls from handle and
     * doAction go through these action chains instead of the base bodies.
     */
    @Override
    public void openWX() {
        $openWX();
    }

    /**
     * The steps nest as callbacks: the progress dialog's build runnable creates the model and the
     * put action, and the put's done and failed callbacks finish the flow.
     */
    public void $uploadOauthLoginToServer() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ profDialog = ProgressDialogActionHolder_
                        .getInstance_(OpenWxOauthHandler_.this.context_);
                profDialog.init();
                profDialog.message(OpenWxOauthHandler_.this.progress_message);

                profDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh model each time, with auth type wx and the current user's phone
                        // number, so AppGlobals.currentUser must be non-null here.
                        oauthLoginModel = new SignUpModel_();
                        oauthLoginModel.setAuthType("wx");
                        oauthLoginModel.setTel(AppGlobals.currentUser.getTel());

                        PutModelActionHolder_ putModelAction = PutModelActionHolder_
                                .getInstance_(OpenWxOauthHandler_.this.context_);
                        putModelAction.init(oauthLoginModel);
                        putModelAction.keepCallingThread();
                        putModelAction.build(new Runnable() {
                            // Done path: dismisses the dialog. Code 1 then sends the gotoWxOauth
                            // message to the page; any other code shows the server's msg text as a
                            // toast.
                            @Override
                            public void run() {
                                dialog.dismiss();

                                if (oauthLoginModel.getCode() == 1) {
                                    handlerCallBack("{\"type\":\"gotoWxOauth\"}");
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_
                                            .getInstance_(OpenWxOauthHandler_.this.context_);
                                    toastAction.init(oauthLoginModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            // Failed path: shows toast_error_message and dismisses the dialog from
                            // that toast action's build callback.
                            @Override
                            public void run() {
                                ToastActionHolder_ toastAction = ToastActionHolder_
                                        .getInstance_(OpenWxOauthHandler_.this.context_);
                                toastAction.init(OpenWxOauthHandler_.this.toast_error_message);
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastAction.execute();
                            }
                        });
                        // The put sends the JSON of wechatLoginPo as its query with the
                        // bindMobileAuth order and reports through the put action's done and
                        // failed callbacks. doAction must therefore have set wechatLoginPo first.
                        _put_oauthLoginModel(""
                                + new Gson().toJson(OpenWxOauthHandler_.this.wechatLoginPo), "bindMobileAuth", "", putModelAction.getDone(), putModelAction.getFailed());
                        putModelAction.execute();
                    }
                }, null, null);
                // Assigned before execute, so that the field dismissed by the put callbacks holds
                // this action's dialog.
                dialog = profDialog.dialog();
                profDialog.execute();
            }
        }.run();
    }

    @Override
    public void uploadOauthLoginToServer() {
        $uploadOauthLoginToServer();
    }

    /**
     * Sends the current oauthLoginModel through putModel_ on a background thread. A null result
     * counts as failure and is reported as a RuntimeException naming the field; any other result
     * runs onDone.
     */
    void _put_oauthLoginModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable onFailKeptCallerThread) {
        final OnFailedRunnable onFailed = (onFailKeptCallerThread != null ? onFailKeptCallerThread : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // Both callbacks run on the background thread that made the request,
                            // not on the caller's thread.
                            Object result = oauthLoginModel.putModel_(query, orderBy, fields);
                            if (result == null) {
                                if (onFailed != null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"oauthLoginModel\" failed"));
                                }
                            } else {
                                if (onDone != null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed != null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

}
