/*
 * Shows a single order's details inside a Fragment. It inflates the order detail layout, reads the
 * order number from the arguments, looks up the views once they exist and routes their clicks to
 * handlers in the parent OrderDetailFragment. Four server actions share one path: order detail,
 * shipment reminder, delete and confirm receipt. A public method opens a progress dialog, a
 * LoadModelActionHolder_ gets success and failure callbacks, and a fetch method loads the model on
 * BackgroundExecutor and then calls them. Results are stored in shared model fields and judged by
 * getCode() == 1. The viewNotCreated flag lets late results skip binding once the view is gone.
 */
package com.sellero.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.activity.orders.EmsStateActivity;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.OrderDetailModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * Reachable through the route "order_detail". FragmentBuilder_ below creates it, and the parent's
 * action hooks (loadOrderDetail, deleteOrder, remindShipment, confirmReceiptRequest,
 * openLogisticsPage) are served here.
 */
@Router("order_detail")
public final class OrderDetailFragment_ extends OrderDetailFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned from onCreateView. It is null before that call and again after
     * onDestroyView, so findViewById gives null in both windows.
     */
    private View contentView_;


    /**
     * Key for the order number in the argument bundle. FragmentBuilder_.withOrderSn writes the
     * same literal "orderSn", and loadArguments reads it back.
     */
    public static final String ARG_ORDER_SN = "orderSn";

    /**
     * The fields from here down to btnOneImage are set only when onViewChanged finds the view.
     * Each one then holds a click listener that calls a handler in the parent.
     */
    private TextView callView;

    private TextView serviceView;

    private AutoRelativeLayout produceDetailLayout;

    private Button deleteButton;

    private Button remindButton;

    private Button sureButton;

    private Button commentButton;

    private Button logisticsButton;//物流详情按钮

    private AutoLinearLayout expressLayout;

    private TextView refundView;

    private Button paymentButton;

    private ImageView btnTwoImage;

    private ImageView btnOneImage;
    /**
     * Notifier owned by this instance. initFragment registers the fragment on it, and
     * onViewCreated fires it, which runs onViewChanged.
     */
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    /**
     * True whenever no view exists. The task posted by bindOrderData checks it, so results that
     * arrive after onDestroyView are not bound to views that are gone.
     */
    private volatile boolean viewNotCreated = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewFinder so that the registerOnViewChangedListener call inside initFragment
        // attaches this fragment to its own notifier rather than to whichever notifier was
        // current.
        final OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
        // Runs before super.onCreate, so the arguments, strings and cleared model fields are
        // already set when the parent's onCreate runs.
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so registrations made later by other code do not land
        // on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public View findViewById(int viewId) {
        // onViewChanged looks up views through this method via HasViews, so every lookup yields
        // null while contentView_ is unset.
        return contentView_ == null ? null : contentView_.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent's onCreateView takes priority. The order detail layout is
        // inflated only when that call returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_detail_layout, container, false);
        }
        // Marks the view as live, which lets the task posted by bindOrderData go ahead.
        viewNotCreated = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, including the duplicate listener fields, so the fragment
        // holds nothing from the old view tree until the next onCreateView.
        contentView_ = null;
        toolbar = null;
        llAddressContainer = null;
        llTimeline = null;
        llLogistics = null;
        llRefundInfo = null;
        rlRoot = null;
        tvStepCompleted = null;
        tvTag = null;
        tvStepReceived = null;
        tvStepShipped = null;
        tvStepCreated = null;
        tvStepPaid = null;
        tvReceiverName = null;
        tvReceiverPhone = null;
        tvReceiverAddress = null;
        tvStatus = null;
        tvSpec = null;
        tvGoodsName = null;
        tvPrice = null;
        tvQuantity = null;
        tvRefundStatus = null;
        tvFreight = null;
        tvRemoteFee = null;
        tvMoney = null;
        tvTotalMoney = null;
        tvOrderSn = null;
        tvUnused = null;
        tvIntegralCost = null;
        tvCouponMoney = null;
        tvPayTimeRow = null;
        tvPayTypeRow = null;
        tvPayMethod = null;
        tvPayHint = null;
        tvConfirmTimeLabel = null;
        tvConfirmTime = null;
        tvAddTime = null;
        tvPayTime = null;
        tvDeliverInfo = null;
        tvScoreReward = null;
        tvStoreName = null;
        ivGoodsImage = null;
        ivUnused = null;
        ivCopyOrderSn = null;
        ivStatusStep = null;
        ivStatusIcon = null;
        ivStoreLogo = null;
        btnCancelOrder = null;
        btnRemindShip = null;
        btnPayNow = null;
        btnAppendReview = null;
        btnDeleteOrder = null;
        btnApplyRefund = null;
        callView = null;
        serviceView = null;
        produceDetailLayout = null;
        deleteButton = null;
        remindButton = null;
        sureButton = null;
        commentButton = null;
        logisticsButton = null;
        expressLayout = null;
        refundView = null;
        paymentButton = null;
        btnTwoImage = null;
        btnOneImage = null;
        // Set last, so a bindOrderData task that runs after this point sees no view and skips
        // binding.
        viewNotCreated = true;
    }

    private void initFragment(Bundle savedInstanceState) {
        // Needs an attached activity. It is called only from onCreate, when one is present.
        Resources resources_ = this.getActivity().getResources();
        // Registers with the notifier that onCreate swapped in, which is viewFinder.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadArguments();
        // Read once here, then reused by every progress dialog (progressMessage) and every
        // load-failure toast (errorMessage) below.
        progressMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        // Clearing the four models makes each get*Model accessor start a fresh load the first time
        // it is called.
        orderDetailModel = null;
        remindModel = null;
        deleteModel = null;
        receiptModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the HasViews, so the lookups there go through
        // findViewById and contentView_.
        viewFinder.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout just leaves its field null, because findViewById returns
        // null and casting null does not throw.
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        this.llAddressContainer = (AutoLinearLayout) hasViews.findViewById(R.id.allContainer);
        this.llTimeline = (AutoLinearLayout) hasViews.findViewById(R.id.allIntegral);
        this.llLogistics = (AutoLinearLayout) hasViews.findViewById(R.id.all_express);
        this.llRefundInfo = (AutoLinearLayout) hasViews.findViewById(R.id.all_top);
        this.rlRoot = (AutoRelativeLayout) hasViews.findViewById(R.id.arlAddress);
        this.tvStepCompleted = (TextView) hasViews.findViewById(R.id.done);
        this.tvTag = (TextView) hasViews.findViewById(R.id.tv_price);
        this.tvStepReceived = (TextView) hasViews.findViewById(R.id.collect_goods);
        this.tvStepShipped = (TextView) hasViews.findViewById(R.id.deliver_goods);
        this.tvStepCreated = (TextView) hasViews.findViewById(R.id.place_an_order);
        this.tvStepPaid = (TextView) hasViews.findViewById(R.id.payment);
        this.tvReceiverName = (TextView) hasViews.findViewById(R.id.tvName);
        this.tvReceiverPhone = (TextView) hasViews.findViewById(R.id.tvPhone);
        this.tvReceiverAddress = (TextView) hasViews.findViewById(R.id.tvAddress);
        this.tvStatus = (TextView) hasViews.findViewById(R.id.tvOrderStatus);
        this.tvSpec = (TextView) hasViews.findViewById(R.id.tvProductDesc);
        this.tvGoodsName = (TextView) hasViews.findViewById(R.id.goods_name);
        this.tvPrice = (TextView) hasViews.findViewById(R.id.money);
        this.tvQuantity = (TextView) hasViews.findViewById(R.id.quantity);
        this.tvRefundStatus = (TextView) hasViews.findViewById(R.id.tvRefund);
        this.tvFreight = (TextView) hasViews.findViewById(R.id.tvWL);
        this.tvRemoteFee = (TextView) hasViews.findViewById(R.id.tvPYWL);
        this.tvMoney = (TextView) hasViews.findViewById(R.id.tvPay);
        this.tvTotalMoney = (TextView) hasViews.findViewById(R.id.tvMoney);
        this.tvOrderSn = (TextView) hasViews.findViewById(R.id.OrderSn);
        this.tvUnused = (TextView) hasViews.findViewById(R.id.tvOrderTime);
        this.tvIntegralCost = (TextView) hasViews.findViewById(R.id.integral_cost);
        this.tvCouponMoney = (TextView) hasViews.findViewById(R.id.coupon_money);
        this.tvPayTimeRow = (TextView) hasViews.findViewById(R.id.tvPayTime);
        this.tvPayTypeRow = (TextView) hasViews.findViewById(R.id.tvPayModo);
        this.tvPayMethod = (TextView) hasViews.findViewById(R.id.tvPayModoTips);
        this.tvPayHint = (TextView) hasViews.findViewById(R.id.tv_outo_cancle);
        this.tvConfirmTimeLabel = (TextView) hasViews.findViewById(R.id.tvdeliveryTime);
        this.tvConfirmTime = (TextView) hasViews.findViewById(R.id.tvdeliveryTimeTips);
        this.tvAddTime = (TextView) hasViews.findViewById(R.id.tvOrderTimeTips);
        this.tvPayTime = (TextView) hasViews.findViewById(R.id.tvPayTimeTips);
        this.tvDeliverInfo = (TextView) hasViews.findViewById(R.id.tv_express);
        this.tvScoreReward = (TextView) hasViews.findViewById(R.id.integral);
        this.tvStoreName = (TextView) hasViews.findViewById(R.id.store_name);
        this.ivGoodsImage = (ImageView) hasViews.findViewById(R.id.default_image);
        this.ivUnused = (ImageView) hasViews.findViewById(R.id.iv_address_right);
        this.ivCopyOrderSn = (ImageView) hasViews.findViewById(R.id.ivOrderSnTips);
        this.ivStatusStep = (ImageView) hasViews.findViewById(R.id.ivbtnone);
        this.ivStatusIcon = (ImageView) hasViews.findViewById(R.id.ivbtntwo);
        this.ivStoreLogo = (ImageView) hasViews.findViewById(R.id.store_logo);
        this.btnCancelOrder = (Button) hasViews.findViewById(R.id.btnOrderDelete);
        this.btnRemindShip = (Button) hasViews.findViewById(R.id.btnOrderRemind);
        this.btnPayNow = (Button) hasViews.findViewById(R.id.btnOrderSure);
        this.btnAppendReview = (Button) hasViews.findViewById(R.id.btnOrderComment);
        this.btnDeleteOrder = (Button) hasViews.findViewById(R.id.btnOrderWL);
        this.btnApplyRefund = (Button) hasViews.findViewById(R.id.fk);
        // These three views stay in locals until they are found, so their fields remain null when
        // the layout lacks them.
        TextView tmp_view_0 = (TextView) hasViews.findViewById(R.id.tvCall);
        TextView tmp_view_1 = (TextView) hasViews.findViewById(R.id.tvService);
        AutoRelativeLayout tmp_view_2 = (AutoRelativeLayout) hasViews.findViewById(R.id.arlProduceDetail);
        if (tmp_view_0 != null) {
            this.callView = tmp_view_0;
            this.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.callSeller();
                }
            });
        }
        if (tmp_view_1 != null) {
            this.serviceView = tmp_view_1;
            this.serviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.openCustomerChat();
                }
            });
        }
        if (tmp_view_2 != null) {
            this.produceDetailLayout = tmp_view_2;
            this.produceDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.openProductDetail();
                }
            });
        }
        // The same view is held both under its lookup field and under its listener field.
        // onDestroyView clears both.
        if (btnCancelOrder != null) {
            // The view from R.id.btnOrderDelete, stored as btnCancelOrder, calls deleteOrderClick
            // when tapped.
            this.deleteButton = btnCancelOrder;
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.deleteOrderClick();
                }
            });
        }
        if (btnRemindShip != null) {
            this.remindButton = btnRemindShip;
            this.remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.remindSeller();
                }
            });
        }
        if (btnPayNow != null) {
            this.sureButton = btnPayNow;
            this.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view from R.id.btnOrderSure, stored as btnPayNow, opens the
                    // confirm-receipt dialog rather than calling confirmReceipt directly.
                    OrderDetailFragment_.this.showConfirmReceiptDialog();
                }
            });
        }
        if (btnAppendReview != null) {
            this.commentButton = btnAppendReview;
            this.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.openWriteComment();
                }
            });
        }
        if (btnDeleteOrder != null) {
            // The view from R.id.btnOrderWL is stored as btnDeleteOrder, and its listener calls
            // openLogisticsClick.
            this.logisticsButton = btnDeleteOrder;
            this.logisticsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.openLogisticsClick();
                }
            });
        }

        //物流

        if (llLogistics != null) {
            // The whole logistics row has its own listener, calling onLogisticsClick. This is
            // separate from the button's openLogisticsClick.
            this.expressLayout = llLogistics;
            this.expressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.onLogisticsClick();
                }
            });
        }

        if (tvRefundStatus != null) {
            // Tapping the refund status text calls applyRefund.
            this.refundView = tvRefundStatus;
            this.refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.applyRefund();
                }
            });
        }
        if (btnApplyRefund != null) {
            // The view from R.id.fk is held as both btnApplyRefund and paymentButton, and its
            // listener calls payOrder.
            this.paymentButton = btnApplyRefund;
            this.paymentButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.payOrder();
                }
            });
        }
        if (ivStatusIcon != null) {
            // The image from R.id.ivbtntwo, stored as ivStatusIcon, calls onActionClick. The one
            // from R.id.ivbtnone, stored as ivStatusStep, calls showCancelDialog.
            this.btnTwoImage = ivStatusIcon;
            this.btnTwoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.onActionClick();
                }
            });
        }
        if (ivStatusStep != null) {
            this.btnOneImage = ivStatusStep;
            this.btnOneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.showCancelDialog();
                }
            });
        }
        // Called after every lookup and listener above, so setupViews can read all of these
        // fields. Any view that was not found is null there.
        setupViews();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // orderSn is overwritten only when the key is present. Without arguments, the field keeps
        // its previous value, and each request string then embeds it. For example, a null orderSn
        // produces "order_sn=null" through string concatenation.
        if (args_ != null) {
            if (args_.containsKey(ARG_ORDER_SN)) {
                this.orderSn = args_.getString(ARG_ORDER_SN);
            }
        }
    }

    @Override
    void bindOrderData() {
        // The bind is posted to the UI thread with no delay because this method can be reached
        // from callbacks that the fetch methods call on a background thread. The check inside
        // drops the bind when the view was destroyed in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewNotCreated) {
                    OrderDetailFragment_.super.bindOrderData();
                }
            }
        }, 0L);
    }

    public OrderDetailModel_ getOrderDetailModel() {
        // The load is asynchronous, so this accessor can return null on its first call. The field
        // is filled once the background task finishes.
        if (this.orderDetailModel == null) {
            fetchOrderDetail(getActivity(), "order_sn=" + orderSn, "orderDetail", "", null, null);
        }
        return orderDetailModel;
    }

    void fetchOrderDetail(final Context context, final String params, final String cacheKey, final String requestTag, final Runnable done, final OnFailedRunnable failed) {
        // A null failure callback is replaced with one whose run() is empty. Without a handler
        // from the caller, a failed load shows nothing to the user.
        OnFailedRunnable errorHandler_ = failed!= null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        final OnFailedRunnable errorHandler = errorHandler_;
        // The model is loaded off the UI thread. The field assignment and both callbacks all
        // happen on the BackgroundExecutor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // getModel_ receives the parameters, cache key and tag together with the
                    // Annotation, ServerModel and Model classes. modelInit_ is then called with
                    // the same three values.
                    orderDetailModel = OrderDetailModel_.getModel_(context, params, cacheKey, requestTag, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    orderDetailModel.modelInit_(params, cacheKey, requestTag);
                    // done runs only after both getModel_ and modelInit_ return normally. Any
                    // Throwable from either one goes to the failure handler instead.
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (errorHandler != null) {
                        errorHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public NoDataModel_ getRemindModel() {
        // Same lazy pattern as getOrderDetailModel: it starts a reminder request for the current
        // orderSn under the key "orderRemind" and can return null until that finishes.
        if (this.remindModel == null) {
            fetchRemind(getActivity(), "order_sn=" + orderSn, "orderRemind", "", null, null);
        }
        return remindModel;
    }

    void fetchRemind(final Context context, final String params, final String cacheKey, final String requestTag, final Runnable done, final OnFailedRunnable failed) {
        OnFailedRunnable errorHandler_ = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        final OnFailedRunnable errorHandler = errorHandler_;
        // Same flow as fetchOrderDetail, but the result is stored in remindModel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    remindModel = NoDataModel_.getModel_(context, params, cacheKey, requestTag, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    remindModel.modelInit_(params, cacheKey, requestTag);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (errorHandler != null) {
                        errorHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public NoDataModel_ getDeleteModel() {
        // Same lazy pattern: it starts a delete request for the current orderSn under the key
        // "orderDelete" and can return null at first.
        if (this.deleteModel == null) {
            fetchDelete(getActivity(), "order_sn=" + orderSn, "orderDelete", "", null, null);
        }
        return deleteModel;
    }

    void fetchDelete(final Context context, final String params, final String cacheKey, final String requestTag, final Runnable done, final OnFailedRunnable failed) {
        OnFailedRunnable errorHandler_ = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        final OnFailedRunnable errorHandler = errorHandler_;
        // Same flow as fetchOrderDetail, but the result is stored in deleteModel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    deleteModel = NoDataModel_.getModel_(context, params, cacheKey, requestTag, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    deleteModel.modelInit_(params, cacheKey, requestTag);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (errorHandler != null) {
                        errorHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public NoDataModel_ getReceiptModel() {
        if (this.receiptModel == null) {
            // The receipt request also sends the session uid and ticket. For example, uid 7 and
            // order 123 build "uid=7&ticket=" followed by the ticket and then "&order_sn=123".
            fetchReceipt(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&order_sn=" + orderSn, "orderReceipt", "", null, null);
        }
        return receiptModel;
    }

    void fetchReceipt(final Context context, final String params, final String cacheKey, final String requestTag, final Runnable done, final OnFailedRunnable failed) {
        OnFailedRunnable errorHandler_ = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        final OnFailedRunnable errorHandler = errorHandler_;
        // Same flow as fetchOrderDetail, but the result is stored in receiptModel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    receiptModel = NoDataModel_.getModel_(context, params, cacheKey, requestTag, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    receiptModel.modelInit_(params, cacheKey, requestTag);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (errorHandler != null) {
                        errorHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }


    public void openLogistics() {
        // Runs synchronously, once, through an anonymous Runnable. Its three fields hold values
        // only during that single run.
        new Runnable() {
            String deliverNo;
            String deliverName;
            Intent intent;

            @Override
            public void run() {
                // Reads the parent's orderDetail at the time of the call, so it reflects the most
                // recently loaded order.
                deliverNo = orderDetail.getDeliver_no();
                deliverName = orderDetail.getDeliver_name();
                // Both an empty tracking number and the literal text "null" count as missing and
                // show the msgNoLogistics toast. For example, a deliver_no of "null" never opens
                // the tracking screen.
                if (TextUtils.equals(deliverNo, "null") || TextUtils.isEmpty(deliverNo)) {
                    ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                    instance_.init(msgNoLogistics);
                    instance_.build(null);
                    instance_.execute();
                } else {
                    // EmsStateActivity receives the tracking number and carrier name as the extras
                    // "deliver_no" and "deliver_name".
                    intent = new Intent(getContext(), EmsStateActivity.class);
                    intent.putExtra("deliver_no", deliverNo);
                    intent.putExtra("deliver_name", deliverName);
                    startActivity(intent);
                }
            }
        }.run();
    }


    /**
     * Creates instances of this class with an argument bundle. build and createFragment both
     * return a new fragment carrying whatever withOrderSn stored.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public OrderDetailFragment createFragment() {
            OrderDetailFragment_ orderDetailFragment = new OrderDetailFragment_();
            // The bundle is attached before the fragment is returned, so loadArguments finds it
            // when onCreate runs.
            orderDetailFragment.setArguments(args);
            return orderDetailFragment;
        }

        public FragmentBuilder_ withOrderSn(String orderSn) {
            args.putString("orderSn", orderSn);
            return this;
        }
    }

    @Override
    public void openLogisticsPage() {
        // The parent's openLogisticsPage hook is handled by openLogistics.
        openLogistics();
    }


    public void refreshDetail() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                // The steps nest in this order: the progress dialog's build runnable sets up the
                // load action, that action receives its success and failure callbacks, and only
                // then is the fetch started and the load executed.
                ProgressDialogActionHolder_ instance_1 = ProgressDialogActionHolder_.getInstance_(getActivity());
                instance_1.init(
                );
                instance_1.message(progressMessage);
                instance_1.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ instance_2 = LoadModelActionHolder_.getInstance_(getActivity());
                        // init receives whatever model the field holds right now, possibly null.
                        // The success callback reads the field again, so it sees the model that
                        // fetchOrderDetail stored.
                        instance_2.init(orderDetailModel);
                        instance_2.build(new Runnable() {
                            @Override
                            public void run() {
                                // Both outcomes cancel the progress dialog first. It is the one
                                // captured from instance_1.dialog() further down.
                                dialog.cancel();
                                // A code of 1 counts as success and leads to bindOrderData. Any
                                // other code, for example 0, shows the server's getMsg() text
                                // instead.
                                if (orderDetailModel.getCode() == 1) {
                                    bindOrderData();
                                } else {
                                    ToastActionHolder_ instance_4 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_4.init(orderDetailModel.getMsg());
                                    instance_4.build(null);
                                    instance_4.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // A load that threw shows the generic errorMessage, because there
                                // is no server message to show.
                                dialog.cancel();
                                ToastActionHolder_ instance_3 = ToastActionHolder_.getInstance_(getActivity());
                                instance_3.init(errorMessage);
                                instance_3.build(null);
                                instance_3.execute();
                            }
                        });
                        // The fetch receives instance_2's done and failed callbacks, so its
                        // outcome comes back into the two callbacks built just above.
                        fetchOrderDetail(getActivity(), "order_sn=" + orderSn, "orderDetail", "", instance_2.getDone(), instance_2.getFailed());
                        instance_2.execute();
                    }
                }, null, null);
                // dialog is assigned before instance_1.execute() starts the chain, so the nested
                // callbacks that cancel it find it set.
                dialog = instance_1.dialog();
                instance_1.execute();
            }
        }.run();
    }

    @Override
    public void loadOrderDetail() {
        // The parent's loadOrderDetail hook reloads through refreshDetail, so confirmReceipt's
        // success path also goes through here.
        refreshDetail();
    }


    public void deleteOrder3() {
        // Uses the same dialog-and-load chain as refreshDetail, driven by deleteModel and
        // fetchDelete.
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ instance_1 = ProgressDialogActionHolder_.getInstance_(getActivity());
                instance_1.init(
                );
                instance_1.message(progressMessage);
                instance_1.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ instance_2 = LoadModelActionHolder_.getInstance_(getActivity());
                        instance_2.init(deleteModel);
                        instance_2.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                // On code 1, the success toast carries a runnable that posts the
                                // sticky "tag_refund_refresh" event with a NULL payload and then
                                // leaves the screen through handleBackPressed.
                                if (deleteModel.getCode() == 1) {
                                    ToastActionHolder_ instance_4 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_4.init(msgDeleteSuccess);
                                    instance_4.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().postSticky("tag_refund_refresh", new NULL());
                                            handleBackPressed();
                                        }
                                    });
                                    instance_4.execute();
                                } else {
                                    // Any other code shows the server's message, and the screen
                                    // stays open.
                                    ToastActionHolder_ instance_6 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_6.init(deleteModel.getMsg());
                                    instance_6.build(null);
                                    instance_6.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ instance_5 = ToastActionHolder_.getInstance_(getActivity());
                                instance_5.init(errorMessage);
                                instance_5.build(null);
                                instance_5.execute();
                            }
                        });
                        fetchDelete(getActivity(), "order_sn=" + orderSn, "orderDelete", "", instance_2.getDone(), instance_2.getFailed());
                        instance_2.execute();
                    }
                }, null, null);
                dialog = instance_1.dialog();
                instance_1.execute();
            }
        }.run();
    }

    @Override
    public void deleteOrder() {
        deleteOrder3();
    }


    public void remindSeller2() {
        // Uses the same chain for the shipment reminder, driven by remindModel and fetchRemind.
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ instance_1 = ProgressDialogActionHolder_.getInstance_(getActivity());
                instance_1.init(
                );
                instance_1.message(progressMessage);
                instance_1.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ instance_2 = LoadModelActionHolder_.getInstance_(getActivity());
                        instance_2.init(remindModel);
                        instance_2.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                // Logs the returned code at error level under the tag
                                // "orderRemindModel" before the code is checked.
                                Log.e("orderRemindModel", "" + remindModel.getCode());
                                if (remindModel.getCode() == 1) {
                                    ToastActionHolder_ instance_4 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_4.init(msgRemindSuccess);
                                    instance_4.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The remind button is hidden only if the view still
                                            // exists. After onDestroyView the field is null, and
                                            // this step is skipped.
                                            if (btnRemindShip != null) {
                                                btnRemindShip.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    instance_4.execute();
                                } else {
                                    ToastActionHolder_ instance_6 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_6.init(remindModel.getMsg());
                                    instance_6.build(null);
                                    instance_6.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ instance_5 = ToastActionHolder_.getInstance_(getActivity());
                                instance_5.init(errorMessage);
                                instance_5.build(null);
                                instance_5.execute();
                            }
                        });
                        fetchRemind(getActivity(), "order_sn=" + orderSn, "orderRemind", "", instance_2.getDone(), instance_2.getFailed());
                        instance_2.execute();
                    }
                }, null, null);
                dialog = instance_1.dialog();
                instance_1.execute();
            }
        }.run();
    }

    @Override
    public void remindShipment() {
        // The parent's remindShipment hook is handled by remindSeller2.
        remindSeller2();
    }

    /**
     * 确认收货
     */

    public void confirmReceipt() {
        // Uses the same chain for confirming receipt. On success it does not bind directly;
        // instead loadOrderDetail opens a second progress dialog and reloads the order so that its
        // new status is shown.
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ instance_1 = ProgressDialogActionHolder_.getInstance_(getActivity());
                instance_1.init(
                );
                instance_1.message(progressMessage);
                instance_1.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ instance_2 = LoadModelActionHolder_.getInstance_(getActivity());
                        instance_2.init(receiptModel);
                        instance_2.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                if (receiptModel.getCode() == 1) {
                                    loadOrderDetail();
                                } else {
                                    ToastActionHolder_ instance_4 = ToastActionHolder_.getInstance_(getActivity());
                                    instance_4.init(receiptModel.getMsg());
                                    instance_4.build(null);
                                    instance_4.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ instance_3 = ToastActionHolder_.getInstance_(getActivity());
                                instance_3.init(errorMessage);
                                instance_3.build(null);
                                instance_3.execute();
                            }
                        });
                        // Like getReceiptModel, this is the only request here that adds the
                        // session uid and ticket in front of order_sn.
                        fetchReceipt(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&order_sn=" + orderSn, "orderReceipt", "", instance_2.getDone(), instance_2.getFailed());
                        instance_2.execute();
                    }
                }, null, null);
                dialog = instance_1.dialog();
                instance_1.execute();
            }
        }.run();
    }

    @Override
    public void confirmReceiptRequest() {
        // The parent's confirmReceiptRequest hook is handled by confirmReceipt.
        confirmReceipt();
    }


}
