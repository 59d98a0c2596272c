/*
 * Loads an OrderWLModel_ for one order on a background thread and shows its first data item in
 * statusView, with a progress dialog and toasts around the request. getOrderModel and loadModel
 * fill orderModel through BackgroundExecutor. showLogistics chains a progress dialog, a
 * LoadModelActionHolder_ and a fresh loadModel call, and the holder's callbacks cancel the dialog
 * and bind or report the result. The lock on this instance guards orderModel, pendingLoads and
 * activityContext. rebind swaps the context, so loads started under an older one are dropped.
 */
package com.sellero.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.sellero.shop.R;
import com.sellero.shop.rpc.OrderWLModel_;
import com.sellero.shop.rpc.bean.OrderWLBean;
import com.sellero.shop.rpc.bean.item.OrderWLDataBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class OrderLogisticsPresenter_ extends OrderLogisticsPresenter {

    /**
     * Context used for resources, background loads and action holders. A finished load stores its
     * model only while its own context is still this one.
     */
    private Context activityContext;

    /**
     * Number of loadModel tasks not yet finished. It is raised before the task is queued and
     * lowered in the task's finally block, so getOrderModel does not start a second load while one
     * runs. It is touched only under the lock on this instance.
     */
    private int pendingLoads;

    private OrderLogisticsPresenter_(Context context) {
        activityContext = context;
        initResources();
    }

    public static OrderLogisticsPresenter_ create(Context context) {
        return new OrderLogisticsPresenter_(context);
    }

    /**
     * Reads both strings from the current context's resources and clears orderModel, so after a
     * rebind the next getOrderModel call starts a new load.
     */
    private void initResources() {
        Resources resources = activityContext.getResources();
        progressMessage = resources.getString(R.string.progress_message);
        errorMessage = resources.getString(R.string.toast_error_message);

		context = activityContext;
        orderModel = null;
    }

    /**
     * Any load still running under the old context finishes without storing its model, because the
     * task compares its own context with activityContext.
     */
    public synchronized void rebind(Context context) {
        activityContext = context;
        initResources();
    }

    /**
     * A null model starts a background load, unless one is already running, and returns at once,
     * so the first call still returns null.
     */
    public synchronized OrderWLModel_ getOrderModel() {
        if (orderModel == null && pendingLoads == 0) {
            // The three fields are joined as key=value pairs: order_sn "A1", deliverNo "7" and
            // deliverName "X" give order_sn=A1&deliver_no=7&deliver_name=X. No callbacks are
            // passed, so only a later call sees the result.
            loadModel(activityContext, "order_sn=" + order_sn + "&deliver_no=" + deliverNo + "&deliver_name=" + deliverName, "orderWL", "", null, null);
        }
        return orderModel;
    }

    /**
     * Fetches and inits the model on a worker thread. If the context still matches
     * activityContext, it stores the model and then runs onDone on that thread. A throwable from
     * fetch or init goes to onFailed, or to a no-op when onFailed is null. A dropped load skips
     * onDone, but pendingLoads is lowered in every case.
     */
    void loadModel(final Context context, final String query, final String orderBy, final String postData, final Runnable onDone, final OnFailedRunnable onFailed) {
        final OnFailedRunnable _onFailed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() { }
        };

        synchronized (this) {
            // Counted before queuing, so a getOrderModel call made right after this one sees the
            // load as pending.
            pendingLoads++;
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    OrderWLModel_ model = OrderWLModel_.getModel_(context, query, orderBy, postData, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    model.modelInit_(query, orderBy, postData);
                    synchronized (OrderLogisticsPresenter_.this) {
                        // A rebind happened while this load ran. The stale model is discarded and
                        // onDone is skipped, and the return still passes through the finally
                        // block.
                        if (context != activityContext) {
                            return;
                        }
                        orderModel = model;
                    }

                    // Runs outside the lock and on the worker thread, not the UI thread.
                    if (onDone != null) {
                        onDone.run();
                    }

                } catch (Throwable error) {
                    if (_onFailed != null) {
                        _onFailed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                } finally {
                    synchronized (OrderLogisticsPresenter_.this) {
                        pendingLoads--;
                    }
                }
            }
        });
    }

    private void cleanup() {
    }

	/**
	 * Shows a progress dialog, then starts a fresh load whose done and failed runnables come from
	 * a LoadModelActionHolder_; both paths cancel the dialog. On done, code 1 binds the first item
	 * of the returned list, and nothing is bound for a null or empty list. Any other code binds a
	 * placeholder carrying the server message and toasts that message. On failure only
	 * errorMessage is toasted.
	 */
	public void showLogistics() {
        // The anonymous Runnable runs at once. Its fields carry the dialog and the result across
        // the nested callbacks.
        new Runnable() {
            Dialog dialog;
            OrderWLBean wlBean;
            List<OrderWLDataBean> dataList;
            OrderWLDataBean item;

            @Override
            public void run() {
                // Build Progress Dialog
                ProgressDialogActionHolder_ progressBuilder = ProgressDialogActionHolder_.getInstance_(activityContext);
                progressBuilder.init();
                progressBuilder.message(progressMessage);
                progressBuilder.build(new Runnable() {
                    @Override
                    public void run() {
                        // Build LoadModelAction
                        LoadModelActionHolder_ loadModelActionBuilder = LoadModelActionHolder_.getInstance_(activityContext);
                        // Receives whatever orderModel holds now, possibly null. The callbacks
                        // below read the field orderModel again, after the fresh load has stored
                        // it.
                        loadModelActionBuilder.init(orderModel);
                        loadModelActionBuilder.keepCallingThread();
                        loadModelActionBuilder.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();

                                // Only a code of 1 counts as success. Any other value shows the
                                // server message instead of data.
                                if (orderModel.getCode() == 1) {
                                    wlBean = orderModel.getData();
                                    dataList = wlBean.getData();
                                    if (dataList != null && !dataList.isEmpty()) {
                                        item = dataList.get(0);
                                        statusView.bind(item);
                                    }
                                } else {
                                    // A blank item whose context text is the server message, so
                                    // the status view shows that message in place of data.
                                    item = new OrderWLDataBean();
                                    item.setContext(orderModel.getMsg());
                                    statusView.bind(item);
                                    ToastActionHolder_ toastActionBuilder = ToastActionHolder_.getInstance_(activityContext);
                                    toastActionBuilder.init(orderModel.getMsg());
                                    toastActionBuilder.build(null);
                                    toastActionBuilder.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // Stop progress dialog
                                dialog.cancel();

                                // Show Toast
                                ToastActionHolder_ toastActionBuilder = ToastActionHolder_.getInstance_(activityContext);
                                toastActionBuilder.init(errorMessage);
                                toastActionBuilder.build(null);
                                toastActionBuilder.execute();
                            }
                        });
                        // The holder's done and failed runnables become loadModel's callbacks, so
                        // the handlers above fire when the background load ends.
                        loadModel(activityContext, "order_sn=" + order_sn + "&deliver_no=" + deliverNo + "&deliver_name=" + deliverName, "orderWL", "", loadModelActionBuilder.getDone(), loadModelActionBuilder.getFailed());
                        loadModelActionBuilder.execute();
                    }
                }, null, null);

                // Taken after build and before execute, so the load callbacks that cancel the
                // dialog find it set.
                dialog = progressBuilder.dialog();
                progressBuilder.execute();
            }
        }.run();
	}


    /**
     * Routes the load started by setItem through showLogistics.
     */
    @Override
    public void loadLogistics() {
        showLogistics();
    }
}
