/*
 * Concrete TiShiDialogView that inflates the modify-dialog layout, binds its three views, loads
 * its string resources and carries out the points-model load. Construction registers the view with
 * its own notifier and injects resources. create then calls onFinishInflate, which inflates once
 * and triggers onViewChanged to look up the buttons and the phone text. loadModel runs
 * runLoadFlow, which shows a progress dialog and fetches UserPointsModel_ on a background task
 * through loadModelAsync. When the fetch finishes it dismisses the dialog and toasts either the
 * model's message or the error string.
 */
package com.sellero.shop.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.UserPointsModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TiShiDialogView_
    extends TiShiDialogView
    implements OnViewChangedListener
{
    /**
     * Set on the first onFinishInflate, so a later call from the framework skips the inflation and
     * the view lookup.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public TiShiDialogView_(Context context) {
        super(context);
        injectResources();
    }

    public static TiShiDialogView create(Context context) {
        TiShiDialogView_ instance = new TiShiDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_modify_dialog, this);
            holder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return TiShiDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void injectResources() {
        // Registration and resource injection happen inside the notifier swap so that this view's
        // onViewChanged is tied to holder. userModel starts as null so that getUserModel knows it
        // must load.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        final Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        userModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.cancelButton = ((Button) hasViews.findViewById(R.id.bt_cancel));
        this.ensureButton = ((Button) hasViews.findViewById(R.id.bt_ensure));
        this.phoneText = ((TextView) hasViews.findViewById(R.id.tv_change_ylh_phone));
    }

    /**
     * The first access starts a background load and returns the current value at once, which stays
     * null until that task assigns it.
     */
    public UserPointsModel_ getUserModel() {
        if (userModel == null) {
            // For example, uid "42" gives the query "uid=42", ordered by giveNewUserPoints, with
            // an empty field list.
            loadModelAsync(getContext(), "uid=" + uid, "giveNewUserPoints", "", null, null);
        }
        return userModel;
    }

    void loadModelAsync(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable onFailed) {
        final OnFailedRunnable strategyRunnable;
        // Without a caller-supplied handler, a failure goes to an empty runnable and is dropped.
        if (onFailed!= null) {
            strategyRunnable = onFailed;
        } else {
            strategyRunnable = new OnFailedRunnable() {

                public void run() {
                }

            }
            ;
        }
        // Runs the fetch off the calling thread with zero delay.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // getModel_ receives the query, order and fields plus the annotation types of
                    // the field. modelInit_ is then given the same parameters before onDone
                    // signals success.
                    userModel = com.sellero.shop.rpc.UserPointsModel_.getModel_(context, query, orderBy, fields, (Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    userModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable modelFailure_) {
                    if (strategyRunnable!= null) {
                        strategyRunnable.onFailed(modelFailure_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), modelFailure_);
                    }
                }
            }

        }
        );
    }

    private void emptyHook() {
    }

    /**
     * The load steps are registered as the progress dialog's build callback. dialog is assigned
     * right after build so that the done and failed callbacks can dismiss it.
     */
    public void runLoadFlow() {
        new Runnable() {

            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getContext());
                progressDialogActionHolder.init();
                progressDialogActionHolder.message(progressMessage);
                progressDialogActionHolder.build(new Runnable() {

                    public void run() {
                        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getContext());
                        loadModelActionHolder.init(userModel);
                        loadModelActionHolder.keepCallingThread();
                        loadModelActionHolder.build(new Runnable() {

                            public void run() {
                                dialog.dismiss();
                                // A code of 1 is treated as success; any other value shows the
                                // model's own message as a toast.
                                if (userModel.getCode()!= 1) {
                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastActionHolder.init(userModel.getMsg());
                                    toastActionHolder.build(null);
                                    toastActionHolder.execute();
                                }
                            }

                        }, new OnFailedRunnable() {

                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getContext());
                                toastActionHolder.init(errorMessage);
                                toastActionHolder.build(null);
                                toastActionHolder.execute();
                            }

                        }
                        );
                        // The load action's done and failed runnables are passed to
                        // loadModelAsync, so the background fetch reports back through them.
                        loadModelAsync(getContext(), "uid=" + uid, "giveNewUserPoints", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                        loadModelActionHolder.execute();
                    }

                }
                , null, null);
                dialog = progressDialogActionHolder.dialog();
                progressDialogActionHolder.execute();
            }

        }
        .run();
    }

    /**
     * Replaces the base version so that the cancel button runs the action-holder flow defined
     * here.
     */
    @Override
    public void loadModel() {
        runLoadFlow();
    }

}
