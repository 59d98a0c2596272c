/*
 * Subclass of OpenYymgHandler that backs orderCreateYymgModel with background load and put tasks
 * and turns putCreateOrderToServer into a callback chain. Construction and rebind start a model
 * load when the field is empty. The load fills the field only if it is still null, so an order
 * model already set by handle is kept. $putCreateOrderToServer shows a dialog and builds a put
 * action: its done runnable dismisses the dialog, then opens the payment page or toasts the server
 * message; its failed runnable toasts the error text and dismisses the dialog.
 * _put_orderCreateYymgModel runs the put on BackgroundExecutor and reports to those runnables.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Dialog;
import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.OrderCreateYymgModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class OpenYymgHandler_
    extends OpenYymgHandler
{

    /**
     * Context for the action holders and the load; the dialog and the payment jump use the base
     * class's context field instead.
     */
    private Context context_;

    private OpenYymgHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenYymgHandler_ getInstance_(Context context) {
        return new OpenYymgHandler_(context);
    }

    /**
     * The base class gives this field no initialiser, so a new instance starts a load with order
     * create and an empty query and empty fields.
     */
    private void init_() {
        if (orderCreateYymgModel == null) {
            _load_orderCreateYymgModel(context_, "", "create", "", null, null);
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Fetches and initialises a model on BackgroundExecutor, then runs onDone. Errors, including
     * any thrown by onDone, go to the failure handler, which defaults to a no-op.
     */
    void _load_orderCreateYymgModel(final Context context, final String query, final String order, final String fields, final Runnable onDone, final OnFailedRunnable onFailedCallback) {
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
                    OrderCreateYymgModel_ loaded = OrderCreateYymgModel_.getModel_(context, query, order, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(query, order, fields);
                    // Fills only an empty field; if handle has already stored a new order model,
                    // the loaded one is discarded.
                    if (orderCreateYymgModel == null) {
                        orderCreateYymgModel = loaded;
                    }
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

    public void $putCreateOrderToServer() {
        (new Runnable() {

            private Dialog dialog;
            private OpenActivityModel openActivityModel;

            @Override
            public void run() {
                // Made with the base class's context and the dialog style, and shown before the
                // put starts; both callbacks dismiss it only while it is still showing.
                dialog = new Dialog(context, R.style.dialog);
                dialog.show();
                PutModelActionHolder_ callEvent;
                callEvent = PutModelActionHolder_.getInstance_(context_);
                callEvent.init(orderCreateYymgModel);
                callEvent.keepCallingThread();
                callEvent.build(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (orderCreateYymgModel.getCode() == 1) {
                                    openActivityModel = new OpenActivityModel("bwsc://pay_order?" +
                                            "order_sn=" + orderCreateYymgModel.getData().getOrder_sn()
                                            + "&pay_amount=" + orderCreateYymgModel.getData().getPay_amount()
                                            + "&type=type_pay_yymg");
                                    HybridJumper.openActivity(context, openActivityModel);
                                } else {
                                    ToastActionHolder_ callEvent2 = ToastActionHolder_.getInstance_(context_);
                                    callEvent2.init(orderCreateYymgModel.getMsg());
                                    callEvent2.build(null);
                                    callEvent2.execute();
                                }
                            }

                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure toast_error_create_order is shown, and the dialog is
                                // dismissed in the toast's own done runnable, so the dismissal
                                // comes after the toast action.
                                final ToastActionHolder_ callEvent2 = ToastActionHolder_.getInstance_(context_);
                                callEvent2.init(toast_error_create_order);
                                callEvent2.build(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }

                                        }
                                );
                                callEvent2.execute();
                            }

                        }
                );
                // The put reports back through the holder's getDone and getFailed, taken after
                // build has received the runnables above; it runs with order create and an empty
                // query and empty fields.
                _put_orderCreateYymgModel("", "create", "", callEvent.getDone(), callEvent.getFailed());
                callEvent.execute();
            }

        }
        ).run();
    }

    /**
     * The base handle calls this, so every order from the page goes through the chain above.
     */
    @Override
    public void putCreateOrderToServer() {
        $putCreateOrderToServer();
    }

    /**
     * Runs putModel_ on BackgroundExecutor. A null result becomes a RuntimeException naming the
     * field and is passed to onFailed; a non-null result runs onDone.
     */
    void _put_orderCreateYymgModel(final String query, final String order, final String fields, final Runnable onDone, final OnFailedRunnable onFailedCallback) {
        final OnFailedRunnable onFailed = (onFailedCallback != null)?onFailedCallback:new OnFailedRunnable() {


            @Override
            public void run() {
                ;
            }

        }
        ;
        (new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                    @Override
                    public void execute() {
                        try {
                            if (orderCreateYymgModel.putModel_(query, order, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"orderCreateYymgModel\" failed"));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable throwable) {
                            // Exceptions thrown by putModel_ or by onDone take the same failure
                            // path.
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

        }
        ).run();
    }

}
