/*
 * Subclass that turns the annotated card into a working view. The constructor loads the string
 * resources, creates the adapter and clears the delete model. onFinishInflate inflates the layout
 * once and notifies onViewChanged, which looks up each view by id and then calls initAdapter.
 * deleteOrder is replaced by a chain of callbacks: progress dialog, background model load, then
 * toasts. Because of this, the dialog closes and the result shows only after loadDeleteModel
 * succeeds or fails. orderDeleteModel and deleteModelLoading are shared between the UI thread and
 * the background task.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayShopNameAdapter_;
import com.sellero.shop.rpc.NoDataModel_;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class OrderReadyToPayShowView_
        extends OrderReadyToPayShowView
        implements OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when both create and the framework call
     * onFinishInflate.
     */
    private boolean inflated = false;
    /**
     * Declared volatile because the background task clears it while the UI thread reads it in
     * getOrderDeleteModel.
     */
    private volatile boolean deleteModelLoading = false;
    /**
     * Holds this view's listener during injection so the inflate step can notify it later.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public OrderReadyToPayShowView_(Context context) {
        super(context);
        injectFields();
    }

    /**
     * Entry point for building the card in code. It calls onFinishInflate itself, since no XML
     * inflater will do so.
     */
    public static OrderReadyToPayShowView create(Context context) {
        OrderReadyToPayShowView_ variable = new OrderReadyToPayShowView_(context);
        variable.onFinishInflate();
        return variable;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_layout, this);
            holder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderReadyToPayShowView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void injectFields() {
        // The notifier is swapped in only while registering, so this view's listener lands in
        // holder. The previous global notifier is restored afterwards; without that, views built
        // later would register into this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        Resources resources = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources.getString(R.string.progress_message);
        errorMessage = resources.getString(R.string.toast_error_message);
        subOrderAdapter = OrderReadyToPayShopNameAdapter_.create(getContext());
        // Starts as null; the lazy loading in getOrderDeleteModel depends on this null.
        orderDeleteModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderNoText = ((TextView) hasViews.findViewById(R.id.order_no));
        totalMoneyText = ((TextView) hasViews.findViewById(R.id.total_money));
        receiverText = ((TextView) hasViews.findViewById(R.id.get_goods));
        addressText = ((TextView) hasViews.findViewById(R.id.get_address));
        orderTimeText = ((TextView) hasViews.findViewById(R.id.set_order_time));
        payMethodText = ((TextView) hasViews.findViewById(R.id.pay_style));
        totalCountText = ((TextView) hasViews.findViewById(R.id.total_data));
        shopNameLayout = ((AdapterLinearLayout) hasViews.findViewById(R.id.shop_name_layout));
        payButton = ((Button) hasViews.findViewById(R.id.mepay));
        moonButton = ((Button) hasViews.findViewById(R.id.btn_Moon));
        arrowImage = ((ImageView) hasViews.findViewById(R.id.imgArrow));
        titleRow = hasViews.findViewById(R.id.rl_title);
        showLayout = hasViews.findViewById(R.id.ll_show);
        // initAdapter runs last because it needs shopNameLayout, which is set just above.
        initAdapter();
    }

    public NoDataModel_ getOrderDeleteModel() {
        // A load starts only when no model is present and none is already running. The method
        // returns the current field, which is still null on the first call because loading
        // finishes on a background thread.
        if (orderDeleteModel == null && !deleteModelLoading) {
            deleteModelLoading = true;
            loadDeleteModel(getContext(), "order_sn=" + orderSn, "orderDelete", "", null, null);
        }
        return orderDeleteModel;
    }

    // Loads the delete model in the background, then calls done or failed
    void loadDeleteModel(final Context context, final String query, final String orderBy, final String extraData, final Runnable done, OnFailedRunnable failed) {
        // A missing failure callback becomes an empty one, so the task can always report an error
        // to something.
        final OnFailedRunnable failedCallback = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is built from the order_sn query and the orderDelete key. The
                    // annotation classes passed in describe it as a server model.
                    NoDataModel_ model = NoDataModel_.getModel_(context, query, orderBy, extraData, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    model.modelInit_(query, orderBy, extraData);
                    // The field is assigned before done runs so that the success callback can read
                    // the model's code and message.
                    orderDeleteModel = model;
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                } finally {
                    // Cleared in finally so that a failed load does not stop a later
                    // getOrderDeleteModel call from starting a new one.
                    deleteModelLoading = false;
                }
            }
        });
    }

    private void __transactional_execute() {
        return;
    }

    /**
     * The steps nest. The progress dialog's build callback sets up the load action. The load
     * action's done and failed runnables close the dialog and show toasts. loadDeleteModel
     * receives those same runnables, so the background task is what triggers them.
     */
    public void deleteOrder2() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getContext());
                progressDialog.init();
                progressDialog.message(progressMessage);
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        final LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getContext());
                        loadModel.init(orderDeleteModel);
                        loadModel.build(new Runnable() {
                            @Override
                            public void run() {
                                // dialog is the field assigned at the end of run, after
                                // progressDialog.build; these callbacks read it later, when the
                                // load ends.
                                dialog.cancel();
                                // On code 1, a toast is shown and the refresh event is posted from
                                // the toast's own callback.
                                if (orderDeleteModel.getCode() == 1) {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
                                    toast.init(deleteSuccessMessage);
                                    toast.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post("tag_delete_refresh", new Object[]{new NULL()});
                                        }
                                    });
                                    toast.execute();
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
                                    toast.init(orderDeleteModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
                                toast.init(errorMessage);
                                toast.build(null);
                                toast.execute();
                            }
                        });
                        // The query is rebuilt from orderSn, which onClick sets before
                        // deleteOrder. For example, orderSn "A1" gives "order_sn=A1".
                        loadDeleteModel(getContext(), "order_sn=" + orderSn, "orderDelete", "", loadModel.getDone(), loadModel.getFailed());
                        loadModel.execute();
                    }
                }, null, null);
                // The dialog is taken from the holder before execute shows it, so the load
                // callbacks can cancel it.
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        }.run();
    }

    @Override
    public void deleteOrder() {
        // The base class's inline steps are replaced by the callback chain in deleteOrder2.
        deleteOrder2();
    }

}
