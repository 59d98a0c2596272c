/*
 * Extends GoodLuckDialogView with view binding, resource setup and network loading for the lucky
 * dialog. Construction runs init_, which reads two strings, creates two helper dialogs and
 * registers this view on its own notifier. create() then inflates view_lucky_dialog once, and the
 * notifier calls onViewChanged to bind the two text views and attach click listeners. Four model
 * fields are filled by background loaders. Each loader is driven by a request method that shows a
 * progress dialog, loads, dismisses the dialog and then either toasts or moves on. A successful
 * ylhOut request leads to fetchToken, and a successful ylhTel request opens the jump URL and then
 * runs the user points request.
 */
package com.sellero.shop.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.BindYlhPhoneDialog_;
import com.sellero.shop.dialog.TiShiDialog_;
import com.sellero.shop.rpc.HomeUserModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.UserPointsModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodLuckDialogView_
    extends GoodLuckDialogView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and the views bound only once;
     * later calls skip straight to super.onFinishInflate().
     */
    private boolean inflated = false;
    /**
     * Notifier private to this instance. init_ registers this view on it, and it fires only after
     * the layout is inflated, when the view ids can be resolved.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public GoodLuckDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Construction alone leaves messageText and actionText null; calling onFinishInflate here
     * inflates and binds them before the view is returned.
     */
    public static GoodLuckDialogView create(Context context) {
        GoodLuckDialogView_ instance = new GoodLuckDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_lucky_dialog, this);
            // The HasViews wrapper resolves ids against this view, so onViewChanged looks up
            // children of the freshly inflated layout.
            viewChangedNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return GoodLuckDialogView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so the registration below attaches this
        // view to it. The previous notifier is put back at the end so an enclosing component's
        // registrations are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        progressMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        // Both helper dialogs are built once, at construction, with this view's context.
        luckHandler = TiShiDialog_.create(getContext());
        tokenHandler = BindYlhPhoneDialog_.create(getContext());
        // Models start null; the getters below treat null as not loaded yet and start a load.
        ylhOutModel = null;
        ylhTelModel = null;
        homeUserModel = null;
        userPointsModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per inflation. Click listeners are attached only after both views are found,
        // so bindClickListener can rely on them.
        messageText = ((TextView) hasViews.findViewById(R.id.goodluck_tips));
        actionText = ((TextView) hasViews.findViewById(R.id.sure_cloud_fans));
        bindClickListener();
    }

    /**
     * Starts a background load when the field is null but returns without waiting, so right after
     * the first call the result may still be null.
     */
    public NoDataModel_ getYlhOutModel() {
        if (ylhOutModel == null) {
            // The request id is userId as a string, e.g. userId 42 gives "42".
            loadYlhOutModel(getContext(), ("" + userId), "ylhOut", "", null, null);
        }
        return ylhOutModel;
    }

    /**
     * All four loaders share this shape: fetch the model on a background thread, store it in its
     * field, call modelInit_ with the same request id, tag and format, then run the success
     * callback on that thread. A null failure callback is replaced by an empty one, so when no
     * callback is given a failed load is dropped silently.
     */
    void loadYlhOutModel(final Context androidParam_mContext, final String androidParam_mRequestId, final String androidParam_mTag, final String androidParam_mFormat, final Runnable successRunnable, final OnFailedRunnable failedRunnable) {
        final OnFailedRunnable onFailed_ = ((failedRunnable!= null)?failedRunnable:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_ runs, so if modelInit_ throws, the
                    // field still holds the fetched model while the failure path is taken.
                    GoodLuckDialogView_.this.ylhOutModel = NoDataModel_.getModel_(androidParam_mContext, androidParam_mRequestId, androidParam_mTag, androidParam_mFormat, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    GoodLuckDialogView_.this.ylhOutModel.modelInit_(androidParam_mRequestId, androidParam_mTag, androidParam_mFormat);
                    // Runs on the background thread after the field is set, so the callback reads
                    // the new model.
                    if (successRunnable!= null) {
                        successRunnable.run();
                    }
                } catch (Throwable e_) {
                    if (onFailed_!= null) {
                        onFailed_.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }

        });
    }

    public NoDataModel_ getYlhTelModel() {
        if (ylhTelModel == null) {
            // Same pattern as loadYlhOutModel. The request id is the token prefixed with "tel=",
            // e.g. token "abc" gives "tel=abc".
            loadYlhTelModel(getContext(), ("tel="+ token), "ylhTel", "", null, null);
        }
        return ylhTelModel;
    }

    void loadYlhTelModel(final Context androidParam_mContext, final String androidParam_mRequestId, final String androidParam_mTag, final String androidParam_mFormat, final Runnable successRunnable, final OnFailedRunnable failedRunnable) {
        final OnFailedRunnable onFailed_ = ((failedRunnable!= null)?failedRunnable:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodLuckDialogView_.this.ylhTelModel = NoDataModel_.getModel_(androidParam_mContext, androidParam_mRequestId, androidParam_mTag, androidParam_mFormat, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    GoodLuckDialogView_.this.ylhTelModel.modelInit_(androidParam_mRequestId, androidParam_mTag, androidParam_mFormat);
                    if (successRunnable!= null) {
                        successRunnable.run();
                    }
                } catch (Throwable e_) {
                    if (onFailed_!= null) {
                        onFailed_.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }

        });
    }

    public HomeUserModel_ getHomeUserModel() {
        if (homeUserModel == null) {
            // The request id joins two values, e.g. userId 7 and telephone "555" give
            // "uid=7&ticket=555".
            loadHomeUserModel(getContext(), ("uid="+ userId +"&ticket="+ telephone), "myself", "", null, null);
        }
        return homeUserModel;
    }

    void loadHomeUserModel(final Context androidParam_mContext, final String androidParam_mRequestId, final String androidParam_mTag, final String androidParam_mFormat, final Runnable successRunnable, final OnFailedRunnable failedRunnable) {
        final OnFailedRunnable onFailed_ = ((failedRunnable!= null)?failedRunnable:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodLuckDialogView_.this.homeUserModel = HomeUserModel_.getModel_(androidParam_mContext, androidParam_mRequestId, androidParam_mTag, androidParam_mFormat, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    GoodLuckDialogView_.this.homeUserModel.modelInit_(androidParam_mRequestId, androidParam_mTag, androidParam_mFormat);
                    if (successRunnable!= null) {
                        successRunnable.run();
                    }
                } catch (Throwable e_) {
                    if (onFailed_!= null) {
                        onFailed_.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }

        });
    }

    public UserPointsModel_ getUserModel() {
        if (userPointsModel == null) {
            // Loads into userPointsModel with request id "uid=" plus userId, e.g. "uid=7".
            loadUserPointsModel(getContext(), ("uid="+ userId), "giveNewUserPoints", "", null, null);
        }
        return userPointsModel;
    }

    void loadUserPointsModel(final Context androidParam_mContext, final String androidParam_mRequestId, final String androidParam_mTag, final String androidParam_mFormat, final Runnable successRunnable, final OnFailedRunnable failedRunnable) {
        final OnFailedRunnable onFailed_ = ((failedRunnable!= null)?failedRunnable:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodLuckDialogView_.this.userPointsModel = UserPointsModel_.getModel_(androidParam_mContext, androidParam_mRequestId, androidParam_mTag, androidParam_mFormat, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    GoodLuckDialogView_.this.userPointsModel.modelInit_(androidParam_mRequestId, androidParam_mTag, androidParam_mFormat);
                    if (successRunnable!= null) {
                        successRunnable.run();
                    }
                } catch (Throwable e_) {
                    if (onFailed_!= null) {
                        onFailed_.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }

        });
    }

    /**
     * Load callbacks may finish off the UI thread, so the superclass fetchToken is posted to the
     * UI thread with no delay instead of being called directly.
     */
    @Override
    void fetchToken() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodLuckDialogView_.super.fetchToken();
            }

        }, 0);
    }

    /**
     * Same UI-thread posting as fetchToken, this time for the superclass openJumpUrl.
     */
    @Override
    void openJumpUrl() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodLuckDialogView_.super.openJumpUrl();
            }

        }, 0);
    }

    /**
     * Does not call the superclass. It posts requestUserPoints to the UI thread, which starts a
     * new progress-and-load cycle for the points model.
     */
    @Override
    void loadUserPoints() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                requestUserPoints();
            }

        }, 0);
    }

    private void placeholder() {
    }

    /**
     * Each request method follows one sequence: show a progress dialog, start the model load when
     * the progress action runs, then on completion dismiss the dialog and act on the result. The
     * local class exists so the nested callbacks can read its dialog field.
     */
    public void requestYlhOut() {
        class YlhOut_
            implements Runnable
        {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ mRequestMsgProgress_;
                mRequestMsgProgress_ = ProgressDialogActionHolder_.getInstance_(getContext());
                mRequestMsgProgress_.init();
                mRequestMsgProgress_.message(progressMessage);
                mRequestMsgProgress_.build(new Runnable() {


                    @Override
                    public void run() {
                        final LoadModelActionHolder_ mRequestModelLoad_;
                        mRequestModelLoad_ = LoadModelActionHolder_.getInstance_(getContext());
                        // Passes the field's current value, which is null before the first load;
                        // the load started below replaces the field.
                        mRequestModelLoad_.init(ylhOutModel);
                        mRequestModelLoad_.keepCallingThread();
                        mRequestModelLoad_.build(new Runnable() {


                            @Override
                            public void run() {
                                final ToastActionHolder_ result;
                                dialog.dismiss();
                                // Code 1 counts as success and continues to fetchToken; any other
                                // code shows the server's message as a toast.
                                if (ylhOutModel.getCode() == 1) {
                                    fetchToken();
                                } else {
                                    result = ToastActionHolder_.getInstance_(getContext());
                                    result.init(ylhOutModel.getMsg());
                                    result.build(null);
                                    result.execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // On a load failure the dialog is dismissed and the generic
                                // errorMessage string is toasted instead of a server message.
                                final ToastActionHolder_ exception;
                                dialog.dismiss();
                                exception = ToastActionHolder_.getInstance_(getContext());
                                exception.init(errorMessage);
                                exception.build(null);
                                exception.execute();
                            }

                        });
                        // The loader gets the action holder's done and failed runnables, so the
                        // two callbacks above fire when the background load ends.
                        loadYlhOutModel(getContext(), ("" + userId), "ylhOut", "", mRequestModelLoad_.getDone(), mRequestModelLoad_.getFailed());
                        mRequestModelLoad_.execute();
                    }

                }
                , null, null);
                // The dialog is taken before execute(), so it is already set when the load
                // callbacks call dismiss().
                dialog = mRequestMsgProgress_.dialog();
                mRequestMsgProgress_.execute();
            }

        }

        YlhOut_ r = new YlhOut_();
        r.run();
    }

    /**
     * Routes the superclass hook straight into the progress-and-load sequence on the calling
     * thread.
     */
    @Override
    public void loadYlhOut() {
        requestYlhOut();
    }

    /**
     * Same sequence as requestYlhOut, using ylhTelModel and the "tel=" request id.
     */
    public void requestYlhTel() {
        class YlhTel_
            implements Runnable
        {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ mRequestMsgProgress_;
                mRequestMsgProgress_ = ProgressDialogActionHolder_.getInstance_(getContext());
                mRequestMsgProgress_.init();
                mRequestMsgProgress_.message(progressMessage);
                mRequestMsgProgress_.build(new Runnable() {


                    @Override
                    public void run() {
                        final LoadModelActionHolder_ mRequestModelLoad_;
                        mRequestModelLoad_ = LoadModelActionHolder_.getInstance_(getContext());
                        mRequestModelLoad_.init(ylhTelModel);
                        mRequestModelLoad_.keepCallingThread();
                        mRequestModelLoad_.build(new Runnable() {


                            @Override
                            public void run() {
                                final ToastActionHolder_ exception;
                                dialog.dismiss();
                                // On code 1 the jump URL opens and loadUserPoints queues
                                // requestUserPoints, so a successful ylhTel request always chains
                                // into a third request.
                                if (ylhTelModel.getCode() == 1) {
                                    openJumpUrl();
                                    loadUserPoints();
                                } else {
                                    exception = ToastActionHolder_.getInstance_(getContext());
                                    exception.init(ylhTelModel.getMsg());
                                    exception.build(null);
                                    exception.execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                final ToastActionHolder_ result;
                                dialog.dismiss();
                                result = ToastActionHolder_.getInstance_(getContext());
                                result.init(errorMessage);
                                result.build(null);
                                result.execute();
                            }

                        });
                        // The token is read when the load starts, not when the progress action was
                        // built.
                        loadYlhTelModel(getContext(), ("tel="+ token), "ylhTel", "", mRequestModelLoad_.getDone(), mRequestModelLoad_.getFailed());
                        mRequestModelLoad_.execute();
                    }

                }
                , null, null);
                dialog = mRequestMsgProgress_.dialog();
                mRequestMsgProgress_.execute();
            }

        }

        YlhTel_ r = new YlhTel_();
        r.run();
    }

    @Override
    public void loadYlhTel() {
        requestYlhTel();
    }

    /**
     * Same sequence again, for userPointsModel. It can be called directly and is also queued by
     * loadUserPoints.
     */
    public void requestUserPoints() {
        class UserPoints_
            implements Runnable
        {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ mRequestMsgProgress_;
                mRequestMsgProgress_ = ProgressDialogActionHolder_.getInstance_(getContext());
                mRequestMsgProgress_.init();
                mRequestMsgProgress_.message(progressMessage);
                mRequestMsgProgress_.build(new Runnable() {


                    @Override
                    public void run() {
                        final LoadModelActionHolder_ mRequestModelLoad_;
                        mRequestModelLoad_ = LoadModelActionHolder_.getInstance_(getContext());
                        mRequestModelLoad_.init(userPointsModel);
                        mRequestModelLoad_.keepCallingThread();
                        mRequestModelLoad_.build(new Runnable() {


                            @Override
                            public void run() {
                                final ToastActionHolder_ exception;
                                dialog.dismiss();
                                // Only a code other than 1 gives feedback; a successful points
                                // request just closes the progress dialog.
                                if (userPointsModel.getCode()!= 1) {
                                    exception = ToastActionHolder_.getInstance_(getContext());
                                    exception.init(userPointsModel.getMsg());
                                    exception.build(null);
                                    exception.execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                final ToastActionHolder_ result;
                                dialog.dismiss();
                                result = ToastActionHolder_.getInstance_(getContext());
                                result.init(errorMessage);
                                result.build(null);
                                result.execute();
                            }

                        });
                        loadUserPointsModel(getContext(), ("uid="+ userId), "giveNewUserPoints", "", mRequestModelLoad_.getDone(), mRequestModelLoad_.getFailed());
                        mRequestModelLoad_.execute();
                    }

                }
                , null, null);
                dialog = mRequestMsgProgress_.dialog();
                mRequestMsgProgress_.execute();
            }

        }

        UserPoints_ r = new UserPoints_();
        r.run();
    }

}
