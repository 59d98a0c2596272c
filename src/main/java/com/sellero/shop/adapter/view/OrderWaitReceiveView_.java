/*
 * Concrete row view for awaiting-receipt orders. It inflates the layout, looks up each child view
 * into the inherited fields, and replaces confirmReceipt with an asynchronous server load. The
 * constructor registers this object for view-change notices through initAnnotations; build or the
 * framework then calls onFinishInflate, which inflates once and triggers onViewChanged to fill the
 * fields. Confirming receipt goes through runReceipt, which loads receiptModel on
 * BackgroundExecutor and hands the result to a runnable that shows a toast and posts the refresh
 * events.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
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

public final class OrderWaitReceiveView_ extends OrderWaitReceiveView
        implements OnViewChangedListener {

    /**
     * This notifier belongs to one instance, so view-change callbacks from inflating this row
     * reach only this object.
     */
    private final OnViewChangedNotifier inflateHolder = new OnViewChangedNotifier();

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated = false;

    private void initAnnotations() {
        // The static current notifier is swapped for inflateHolder only while this listener
        // registers and is then restored, so registration lands on this instance's notifier and
        // leaves any enclosing one in place.
        OnViewChangedNotifier previousInflater = OnViewChangedNotifier.replaceNotifier(inflateHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // receiptModel starts as null and is filled only when a load runs.
        receiptModel = null;
        OnViewChangedNotifier.replaceNotifier(previousInflater);
    }

    public OrderWaitReceiveView_(Context context) {
        super(context);
        initAnnotations();
    }

    /**
     * A view built in code gets no onFinishInflate from an inflater, so build calls it to inflate
     * the layout and bind the fields before returning the instance.
     */
    public static OrderWaitReceiveView build(Context context) {
        OrderWaitReceiveView_ instance = new OrderWaitReceiveView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Inflating first and notifying second means onViewChanged always finds the child
            // views already attached.
            inflate(getContext(), R.layout.view_item_order_wait_receive_layout, this);
            inflateHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderWaitReceiveView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void afterInit() {
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
        // when the view is built.
        stateText = (TextView) hasViews.findViewById(R.id.tvState);
        titleText = (TextView) hasViews.findViewById(R.id.title);
        descText = (TextView) hasViews.findViewById(R.id.desc);
        priceText = (TextView) hasViews.findViewById(R.id.price);
        numsText = (TextView) hasViews.findViewById(R.id.nums);
        freightText = (TextView) hasViews.findViewById(R.id.wlPrice);
        remoteFreightText = (TextView) hasViews.findViewById(R.id.wlFarPrice);
        couponText = (TextView) hasViews.findViewById(R.id.yhqPrice);
        contactButtonText = (TextView) hasViews.findViewById(R.id.contact);
        totalPriceText = (TextView) hasViews.findViewById(R.id.totalPrice);
        totalNumsText = (TextView) hasViews.findViewById(R.id.totalNums);
        orderSnText = (TextView) hasViews.findViewById(R.id.dingdan);
        goodsImage = (ImageView) hasViews.findViewById(R.id.img_icon);
        logisticsButton = (Button) hasViews.findViewById(R.id.btn_wl);
        confirmButton = (Button) hasViews.findViewById(R.id.btn_sure);
        functionLayout = hasViews.findViewById(R.id.ll_function);
        // afterViews runs only after all sixteen fields have been assigned.
        afterViews();
    }

    public NoDataModel_ getReceiptModel() {
        // The load runs in the background, so this call returns the field as it stands, which is
        // still null on the first call.
        if (receiptModel == null) {
            loadModel(getContext(),
                    "uid=" + UserSession.getUid()
                            + "&ticket=" + UserSession.getTicket()
                            + "&order_sn=" + orderSn, "orderReceipt", "", null, null);
        }
        return this.receiptModel;
    }

    void loadModel(final Context context, final String query, final String orderBy, final String serverModelType, Runnable done, OnFailedRunnable failed) {
        // When no failure callback is given, one that does nothing takes its place, so a failed
        // load produces no visible effect.
        final OnFailedRunnable fail;

        if (failed != null) {
            fail = failed;
        } else {
            fail = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }


        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model fetch, modelInit_ and the done callback all run on the background
                    // thread, in that order, and done runs only after receiptModel has been
                    // stored.
                    receiptModel = NoDataModel_.getModel_(context, query, orderBy, serverModelType, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    receiptModel.modelInit_(query, orderBy, serverModelType);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (fail != null) {
                        fail.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public void runReceipt() {
        LoadModelActionHolder_ actionHolder = LoadModelActionHolder_.getInstance_(getContext());
        actionHolder.init(receiptModel);
        actionHolder.keepCallingThread();

        Runnable thisRunnable = new Runnable() {
            @Override
            public void run() {
                // Code 1 shows successMessage and hands the two event posts to the toast action as
                // its callback; any other code shows the server's message with no callback.
                if (receiptModel.getCode() == 1) {
                    ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(getContext());
                    actionHolder.init(successMessage);
                    actionHolder.build(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
                            EventBus.getDefault().postSticky("tag_comment_refresh", new Object[]{new NULL()});
                        }
                    });
                    actionHolder.execute();
                } else {
                    ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(getContext());
                    actionHolder.init(receiptModel.getMsg());
                    actionHolder.build(null);
                    actionHolder.execute();
                }
            }
        };
        // thisRunnable is registered on the load action before loadModel reads getDone() and
        // getFailed(), so completion of the background load leads into the code check above.
        actionHolder.build(thisRunnable, null);
        // The query is assembled from UserSession values and orderSn by plain concatenation, so
        // orderSn must be set before this call.
        loadModel(getContext(),
                "uid=" + UserSession.getUid()
                        + "&ticket=" + UserSession.getTicket()
                        + "&order_sn=" + orderSn, "orderReceipt", "", actionHolder.getDone(), actionHolder.getFailed());
        actionHolder.execute();
    }

    @Override
    public void confirmReceipt() {
        runReceipt();
    }

}
