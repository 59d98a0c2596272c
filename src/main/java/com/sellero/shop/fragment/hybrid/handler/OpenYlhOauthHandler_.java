/*
 * Subclass of OpenYlhOauthHandler that fills its resource strings, loads ylhTelModel in the
 * background and turns updateYlhTelFromServer into a callback chain. init_ reads progress_message
 * and toast_error_message from resources and clears the model. $updateYlhTelFromServer shows a
 * progress dialog, then has _load_ylhTelModel fetch the model with the query tel= plus ylhTel. The
 * load's done and failed runnables dismiss the dialog, then send the reload tag, toast the server
 * message or toast the error text. The dialog reaches those runnables through a field of the outer
 * Runnable.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class OpenYlhOauthHandler_
    extends OpenYlhOauthHandler
{

    /**
     * Context used for resources and for every action holder made here; rebind can replace it.
     */
    private Context context_;

    private OpenYlhOauthHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenYlhOauthHandler_ getInstance_(Context context) {
        return new OpenYlhOauthHandler_(context);
    }

    /**
     * Runs from both the constructor and rebind, so a rebind also drops any model already loaded.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        ylhTelModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Starts a background load when the model is unset and returns the field at once, so the
     * result can still be null until the background task assigns it.
     */
    public NoDataModel_ getYlhTelModel() {
        if (ylhTelModel == null) {
            _load_ylhTelModel(context_, ("tel="+ ylhTel), "ylhTel", "", null, null);
        }
        return ylhTelModel;
    }

    /**
     * Fetches a NoDataModel_ on BackgroundExecutor with the given query, order and fields, stores
     * it in ylhTelModel, initialises it, then runs onDone. Any Throwable, including one thrown by
     * onDone, goes to the failure handler.
     */
    void _load_ylhTelModel(final Context context, final String query, final String order, final String fields, final Runnable onDone, final OnFailedRunnable onFailedCallback) {
        // With no caller-supplied handler a no-op one is used, so the failure is dropped.
        OnFailedRunnable onFailed = (onFailedCallback != null)?onFailedCallback:new OnFailedRunnable() {


            @Override
            public void run() {
                ;
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ylhTelModel = NoDataModel_.getModel_(context, query, order, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    ylhTelModel.modelInit_(query, order, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable throwable) {
                    if (onFailed!= null) {
                        onFailed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }

        }
        );
    }

    private void ensureImports() {
    }

    /**
     * The chain builds the progress dialog, loads the model inside the dialog action's build
     * runnable, then reacts in the load's done or failed runnable.
     */
    public void $updateYlhTelFromServer() {
        (new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ callEvent;
                callEvent = ProgressDialogActionHolder_.getInstance_(context_);
                callEvent.init();
                callEvent.message(progress_message);
                callEvent.build(new Runnable() {
                    @Override
                    public void run() {
                        // A new load holder is made on each call and receives its done and failed
                        // runnables before the load is started.
                        final LoadModelActionHolder_ callEvent = LoadModelActionHolder_.getInstance_(context_);
                        callEvent.init(ylhTelModel);
                        callEvent.build(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success path: the dialog kept by the outer Runnable is
                                        // dismissed before the code is checked.
                                        dialog.dismiss();
                                        // Code 1 sends the reload tag; any other code toasts the
                                        // server's msg.
                                        if (ylhTelModel.getCode() == 1) {
                                            mBridgeInterface.setRightText("hybrid_tag_reload");
                                        } else {
                                            ToastActionHolder_ callEvent = ToastActionHolder_.getInstance_(context_);
                                            callEvent.init(ylhTelModel.getMsg());
                                            callEvent.build(null);
                                            callEvent.execute();
                                        }
                                    }

                                }
                                , new OnFailedRunnable() {
                                    @Override
                                    public void run() {
                                        // Failure path: the load threw, so only the fixed error
                                        // text is shown and the model is not read.
                                        dialog.dismiss();
                                        ToastActionHolder_ callEvent = ToastActionHolder_.getInstance_(context_);
                                        callEvent.init(toast_error_message);
                                        callEvent.build(null);
                                        callEvent.execute();
                                    }

                                }
                        );
                        // The load reports back through the holder's getDone and getFailed, taken
                        // after build has received the two runnables above. For ylhTel 12345678901
                        // the query is tel=12345678901, ordered by ylhTel, with empty fields.
                        _load_ylhTelModel(context_, ("tel="+ ylhTel), "ylhTel", "", callEvent.getDone(), callEvent.getFailed());
                        callEvent.execute();
                    }

                }, null, null);
                // Taken from the holder before execute, so the field is set by the time the load
                // callbacks dismiss it.
                dialog = callEvent.dialog();
                callEvent.execute();
            }

        }
        ).run();
    }

    /**
     * The dialog's positive button in the base handle calls this, so every valid entry goes
     * through the callback chain above.
     */
    @Override
    public void updateYlhTelFromServer() {
        $updateYlhTelFromServer();
    }

}
