/*
 * Payment screen for one order. The arguments supply the order number, order id, amount and a pay
 * mode; onCreate reads them, loads string resources and starts background loads for the three
 * pay-order models. After the view exists, onViewChanged binds the views, routes each channel
 * radio to its checked handler and calls initPayPage. loadPayCodes fetches the enabled channels,
 * shows their radios and preselects the first one into paymentType. Each submit method sends the
 * order with that channel behind a progress dialog and passes the returned charge to an external
 * viewer, an in-app web page or Ping++.
 */
package com.sellero.shop.fragment.pay;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PayCodeModel_;
import com.sellero.shop.rpc.PayOrderByCodeModel_;
import com.sellero.shop.rpc.PayOrderModel_;
import com.sellero.shop.rpc.bean.PayCodeBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

@com.github.mzule.activityrouter.annotation.Router(value = "pay_order")
public final class PayOrderFragment2_ extends PayOrderFragment2 implements HasViews, OnViewChangedListener {

    /**
     * 支付金额
     */
    public static final String KEY_PAY_AMOUNT = "pay_amount";
    /**
     * Read into payMode, not paymentType; paymentType holds the chosen payment channel and is set
     * in loadPayCodes.
     */
    public static final String KEY_TYPE = "type";
    /**
     * 订单的id
     */
    public static final String KEY_ORDER_ID = "order_id";

    /**
     * 订单的流水号
     */
    public static final String KEY_ORDER_SN = "order_sn";

    /**
     * Root of the inflated layout; findViewById searches only inside it.
     */
    private View rootView;

    /**
     * Second references to the four channel radios, set only when the radio exists and has a
     * checked listener attached; they are cleared with the other views.
     */
    private RadioButton aliPayBox;
    private RadioButton weChatBox;
    private RadioButton kqPayBox;
    private RadioButton pointPayBox;

    /**
     * Receives the listener registration made during initialize and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier s_viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the superclass wins; the payment layout is inflated only when super returns
        // null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_pay_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every bound view when the view is destroyed. Model fields and argument values
        // remain for the next onCreateView.
        super.onDestroyView();
        this.rootView = null;
        toolbar = null;
        totalMoneyView = null;
        orderNumberView = null;
        payMoneyView = null;
        thirdPayLayout = null;
        aliPayRadio = null;
        weChatPayRadio = null;
        kqPayRadio = null;
        pointPayRadio = null;
        balanceRadio = null;
        pointsRadio = null;
        preferentialView = null;
        yjsView = null;
        silverIntegralView = null;
        preferentialListLayout = null;
        expansionContent = null;
        aliPayBox = null;
        weChatBox = null;
        kqPayBox = null;
        pointPayBox = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is active only around initialize and super.onCreate, so the listener
        // registration lands on this fragment's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(s_viewNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }


    private void initialize(Bundle savedInstanceState) {
        // Resources come from the host activity, which is attached by the time onCreate runs.
        Resources resources = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before the models are loaded, but none of the loads below uses them:
        // each one starts with an empty tag.
        readArguments();
        // The progress text and the generic error text are resolved once here and reused by every
        // submit flow's dialog and failure toast.
        progressMessage = resources.getString(R.string.progress_message);
        toastErrorMessage = resources.getString(R.string.toast_error_message);
        // The coupon, coupon-result and pay-code models start null; each getter starts a load on
        // first access.
        couponModel = null;
        couponResultModel = null;
        payCodeModel2 = null;
        // Each pay-order model is loaded in the background with an empty tag and its own operation
        // name. The submit methods later replace the field with a new instance before sending it.
        if (yymgPayOrderModel == null) {
            loadYymgPayOrderModel(this.getActivity(), "", "yymgOrderPay", "", null, null);
        }
        if (payOrderByCodeModel == null) {
            loadPayOrderByCodeModel(this.getActivity(), "", "payOrderByCode", "", null, null);
        }
        if (normalPayOrderModel == null) {
            loadNormalPayOrderModel(this.getActivity(), "", "orderPay", "", null, null);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        s_viewNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building with arguments; the with* setters mirror the keys that
     * readArguments checks.
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews holder) {
        toolbar = (Toolbar) holder.findViewById(R.id.toolbar);
        totalMoneyView = (TextView) holder.findViewById(R.id.tv_total_money);
        orderNumberView = (TextView) holder.findViewById(R.id.tv_order_number);
        payMoneyView = (TextView) holder.findViewById(R.id.tv_pay_money);
        thirdPayLayout = (AutoLinearLayout) holder.findViewById(R.id.tvThirdPay);
        aliPayRadio = (RadioButton) holder.findViewById(R.id.rbAliPay);
        weChatPayRadio = (RadioButton) holder.findViewById(R.id.rbWeChatPay);
        kqPayRadio = (RadioButton) holder.findViewById(R.id.rbKQPay);
        pointPayRadio = (RadioButton) holder.findViewById(R.id.rbPointPay);
        balanceRadio = (RadioButton) holder.findViewById(R.id.bwyeid);
        pointsRadio = (RadioButton) holder.findViewById(R.id.jjfid);
        preferentialView = (TextView) holder.findViewById(R.id.tvPreferential);
        yjsView = (TextView) holder.findViewById(R.id.tv_yjs);
        silverIntegralView = (TextView) holder.findViewById(R.id.silverIntegral);
        preferentialListLayout = (AdapterLinearLayout) holder.findViewById(R.id.allExPreferential);
        expansionContent = (ExpansionLayout) holder.findViewById(R.id.elContent);
        // A listener is attached only when the layout contains that radio. Each listener forwards
        // the new checked state to its handler in the superclass.
        if (aliPayRadio != null) {
            aliPayBox = aliPayRadio;
            aliPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PayOrderFragment2_.this.onAlipayChecked(b);
                }
            });
        }
        if (weChatPayRadio != null) {
            weChatBox = weChatPayRadio;
            weChatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PayOrderFragment2_.this.onWxChecked(b);
                }
            });
        }
        if (kqPayRadio != null) {
            kqPayBox = kqPayRadio;
            kqPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PayOrderFragment2_.this.onKqChecked(b);
                }
            });
        }
        if (pointPayRadio != null) {
            pointPayBox = pointPayRadio;
            pointPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PayOrderFragment2_.this.onRedScChecked(b);
                }
            });
        }
        // initPayPage runs after all views and listeners are in place.
        initPayPage();
    }

    /**
     * The literal keys equal the KEY_ constants above. An absent key leaves its field at whatever
     * value the superclass set.
     */
    private void readArguments() {
        Bundle extras = this.getArguments();
        if (extras != null) {
            if (extras.containsKey("order_sn")) {
                this.orderSn = extras.getString("order_sn");
            }
            if (extras.containsKey("pay_amount")) {
                this.orderAmount = extras.getString("pay_amount");
            }
            if (extras.containsKey("type")) {
                this.payMode = extras.getString("type");
            }
            if (extras.containsKey("order_id")) {
                this.orderId = extras.getString("order_id");
            }
        }
    }

    /**
     * Passes tag, operation and extra to both getModel_ and modelInit_; done runs only if neither
     * throws. The other load methods repeat this pattern and differ only in model class and target
     * field.
     */
    void loadYymgPayOrderModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        // An empty failure handler replaces a null one, so errors always reach fail.onFailed.
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        // The work runs on the background executor, so this method returns before the model field
        // is assigned.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    yymgPayOrderModel = (PayOrderModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    yymgPayOrderModel.modelInit_(tag, operation, extra);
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

    /**
     * Same pattern as loadYymgPayOrderModel, but builds a PayOrderByCodeModel_ into
     * payOrderByCodeModel.
     */
    void loadPayOrderByCodeModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    payOrderByCodeModel = (PayOrderByCodeModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    payOrderByCodeModel.modelInit_(tag, operation, extra);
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

    /**
     * Same loader pattern for normalPayOrderModel. This loader and the yymg loader both use
     * PayOrderModel_ and differ only in the target field and the operation passed in.
     */
    void loadNormalPayOrderModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    normalPayOrderModel = (PayOrderModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    normalPayOrderModel.modelInit_(tag, operation, extra);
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

    /**
     * Starts a load keyed by the current order number only when no coupon model exists, then
     * returns the field as it stands; the background task fills it later.
     */
    public CouponModel_ getCouponModel() {
        if (couponModel == null) {
            // The tag is a query fragment: orderSn "ABC" gives order_sn=ABC, and a null orderSn
            // gives order_sn=null through string concatenation.
            loadCouponModel(this.getActivity(), "order_sn=" + orderSn, "getCouponFirst", "", null, null);
        }
        return couponModel;
    }

    void loadCouponModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    couponModel = (CouponModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    couponModel.modelInit_(tag, operation, extra);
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

    /**
     * Lazy in the same way as getCouponModel, with the getCoupon operation and an empty tag.
     */
    public NoDataModel_ getCouponResultModel() {
        if (couponResultModel == null) {
            loadCouponResultModel(this.getActivity(), "", "getCoupon", "", null, null);
        }
        return couponResultModel;
    }

    void loadCouponResultModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    couponResultModel = (NoDataModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    couponResultModel.modelInit_(tag, operation, extra);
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

    /**
     * Lazy getter for the pay-code model, loaded with the payCode operation.
     */
    public PayCodeModel_ getPayCodeModel() {
        if (payCodeModel2 == null) {
            loadPayCodeModel(this.getActivity(), "", "payCode", "", null, null);
        }
        return payCodeModel2;
    }

    void loadPayCodeModel(final android.content.Context context, final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    payCodeModel2 = (PayCodeModel_.getModel_(context, tag, operation, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class)));
                    payCodeModel2.modelInit_(tag, operation, extra);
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

    private void doNothing() {
    }



    /**
     * Pays through the by-code model, reached through payByCode. A new PayOrderByCodeModel_
     * carrying the order id, order number and paymentType is put to the server behind a progress
     * dialog, and the charge in the reply decides where the user goes next.
     */
    public void submitPayOrderByCode() {

        Runnable buildAction = new Runnable() {
            // Set right after the progress holder is built and before execute; both put callbacks
            // read it to close the dialog.
            Dialog dialog;

            @Override
            public void run() {
                // A fresh model replaces the one loaded during initialize. paymentType must be
                // non-null by this point, because the done callback calls equals on it;
                // loadPayCodes normally chooses it.
                payOrderByCodeModel = new PayOrderByCodeModel_();
                payOrderByCodeModel.setOrder_id(orderId);
                payOrderByCodeModel.setOrder_sn(orderSn);
                payOrderByCodeModel.setPayment_type(paymentType);
                final ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                // The put starts inside the dialog holder's callback, so it begins only when the
                // progress holder runs that callback.
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        final PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                        putModelActionHolder_.init(payOrderByCodeModel);
                        putModelActionHolder_.build(new Runnable() {
                            String thirdUrl;
                            OpenUrlModel openUrl;
                            Intent intent;
                            Uri uri;

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 means success; any other code shows the server message as
                                // a toast.
                                if (payOrderByCodeModel.getCode() == 1) {
                                    // Channel names are matched exactly. kqPay opens the
                                    // third-party URL in an external viewer after setting
                                    // awaitingThirdPartyResult. yeepay and redSc open the URL in
                                    // the in-app web page. Any other channel, such as alipay or
                                    // ping_wx from loadPayCodes, passes the charge as JSON to
                                    // Ping++.
                                    if (paymentType.equals("kqPay")) {
                                        thirdUrl = payOrderByCodeModel.getCharge().getThirdUrl();
                                        // A null or empty URL skips navigation and shows no
                                        // message.
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            // Set before the viewer intent starts, and only on the
                                            // kqPay branch.
                                            awaitingThirdPartyResult = true;
                                            intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // The URL goes to whichever activity handles
                                            // ACTION_VIEW for it; startActivity throws when no
                                            // activity does.
                                            uri = Uri.parse(thirdUrl);
                                            intent.setData(uri);
                                            PayOrderFragment2_.this.startActivity(intent);
                                        }
                                    } else if (paymentType.equals("yeepay")) {
                                        thirdUrl = payOrderByCodeModel.getCharge().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl);
                                        }
                                    } else if (paymentType.equals("redSc")) {
                                        thirdUrl = payOrderByCodeModel.getCharge().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl, 64);
                                        }
                                    } else {
                                        // Gson serializes the whole charge object into the JSON
                                        // string that Pingpp.createPayment receives.
                                        Pingpp.createPayment(PayOrderFragment2_.this, new Gson().toJson(payOrderByCodeModel.getCharge()));
                                    }
                                } else {
                                    final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                    toastActionHolder_.init(payOrderByCodeModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On a network or put failure, the dialog closes and the generic
                                // error text loaded in initialize is shown.
                                dialog.dismiss();
                                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                toastActionHolder_.init(toastErrorMessage);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }
                        });
                        // Passes the put holder's done and failed callbacks, so the handlers above
                        // run when the background put ends; execute follows this call.
                        putPayOrderByCodeModel("", "payOrderByCode", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
                        putModelActionHolder_.execute();
                    }
                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        };
        // The builder runnable runs at once on the calling thread; its fields keep the dialog and
        // response data for the callbacks.
        buildAction.run();
    }

    @Override
    public void payByCode() {
        submitPayOrderByCode();
    }

    /**
     * Sends payOrderByCodeModel in the background, reading the field when the task runs rather
     * than when this method is called. A null return from putModel_ counts as failure and is
     * reported as a RuntimeException; a thrown error also goes to fail. done runs only on a
     * non-null return.
     */
    void putPayOrderByCodeModel(final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            if (payOrderByCodeModel.putModel_(tag, operation, extra) == null) {
                                if (fail != null) {
                                    // A failure is only reported; nothing is retried.
                                    fail.onFailed(new RuntimeException("Put operation over field \"payOrderByCodeModel\" failed"));
                                }
                            } else if (done != null) {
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
        }.run();
    }

    /**
     * Same flow as submitPayOrderByCode for the yymg model, reached through payByYymg. It uses the
     * yymgOrderPay operation and reads the third-party data from getData instead of getCharge.
     */
    public void submitYymgPayOrder() {
        Runnable buildAction = new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                yymgPayOrderModel = new PayOrderModel_();
                // Unlike the by-code flow, this model gets no order id.
                yymgPayOrderModel.setOrder_sn(orderSn);
                yymgPayOrderModel.setPayment_type(paymentType);
                final ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        final PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                        putModelActionHolder_.init(yymgPayOrderModel);
                        putModelActionHolder_.build(new Runnable() {
                            String thirdUrl;
                            OpenUrlModel openUrl;
                            Intent intent;
                            Uri uri;

                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (yymgPayOrderModel.getCode() == 1) {
                                    if (paymentType.equals("kqPay")) {
                                        // The yymg and normal flows read the third-party URL from
                                        // getData; the by-code flow reads it from getCharge.
                                        thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            awaitingThirdPartyResult = true;
                                            intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            uri = Uri.parse(thirdUrl);
                                            intent.setData(uri);
                                            PayOrderFragment2_.this.startActivity(intent);
                                        }
                                    } else if (paymentType.equals("yeepay")) {
                                        thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl);
                                        }
                                    } else if (paymentType.equals("redSc")) {
                                        thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl, 64);
                                        }
                                    } else {
                                        // The whole data object is serialized for Ping++ here.
                                        Pingpp.createPayment(PayOrderFragment2_.this, new Gson().toJson(yymgPayOrderModel.getData()));
                                    }
                                } else {
                                    final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                    toastActionHolder_.init(yymgPayOrderModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                toastActionHolder_.init(toastErrorMessage);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }
                        });
                        // Same wiring as the by-code flow, with the yymgOrderPay operation.
                        putYymgPayOrderModel("", "yymgOrderPay", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
                        putModelActionHolder_.execute();
                    }
                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        };
        buildAction.run();
    }

    @Override
    public void payByYymg() {
        submitYymgPayOrder();
    }

    /**
     * Background put of yymgPayOrderModel, with the same rule that a null result counts as
     * failure.
     */
    void putYymgPayOrderModel(final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            if (yymgPayOrderModel.putModel_(tag, operation, extra) == null) {
                                if (fail != null) {
                                    fail.onFailed(new RuntimeException("Put operation over field \"yymgPayOrderModel\" failed"));
                                }
                            } else if (done != null) {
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
        }.run();
    }

    /**
     * Standard payment, reached through payNormal. It has the same flow and channel routing as
     * submitYymgPayOrder and differs only in the model field and the orderPay operation.
     */
    public void submitNormalPayOrder() {
        Runnable buildAction = new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                normalPayOrderModel = new PayOrderModel_();
                normalPayOrderModel.setOrder_sn(orderSn);
                normalPayOrderModel.setPayment_type(paymentType);
                final ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        final PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                        putModelActionHolder_.init(normalPayOrderModel);
                        putModelActionHolder_.build(new Runnable() {
                            String thirdUrl;
                            OpenUrlModel openUrl;
                            Intent intent;
                            Uri uri;

                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (normalPayOrderModel.getCode() == 1) {
                                    if (paymentType.equals("kqPay")) {
                                        thirdUrl = normalPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            awaitingThirdPartyResult = true;
                                            intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            uri = Uri.parse(thirdUrl);
                                            intent.setData(uri);
                                            PayOrderFragment2_.this.startActivity(intent);
                                        }
                                    } else if (paymentType.equals("yeepay")) {
                                        thirdUrl = normalPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl);
                                        }
                                    } else if (paymentType.equals("redSc")) {
                                        thirdUrl = normalPayOrderModel.getData().getThirdUrl();
                                        if (!TextUtils.isEmpty(thirdUrl)) {
                                            openUrl = new OpenUrlModel("订单支付", thirdUrl);
                                            HybridJumper.openUrl(PayOrderFragment2_.this, openUrl, 64);
                                        }
                                    } else {
                                        Pingpp.createPayment(PayOrderFragment2_.this, new Gson().toJson(normalPayOrderModel.getData()));
                                    }
                                } else {
                                    final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                    toastActionHolder_.init(normalPayOrderModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                                toastActionHolder_.init(toastErrorMessage);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }
                        });
                        // Same put wiring with the orderPay operation.
                        putNormalPayOrderModel("", "orderPay", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
                        putModelActionHolder_.execute();
                    }
                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        };
        buildAction.run();
    }

    @Override
    public void payNormal() {
        submitNormalPayOrder();
    }

    /**
     * Background put of normalPayOrderModel. A null result from putModel_ or a thrown error goes
     * to fail; otherwise done runs.
     */
    void putNormalPayOrderModel(final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            if (normalPayOrderModel.putModel_(tag, operation, extra) == null) {
                                if (fail != null) {
                                    fail.onFailed(new RuntimeException("Put operation over field \"normalPayOrderModel\" failed"));
                                }
                            } else if (done != null) {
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
        }.run();
    }

    /**
     * Coupon fetching is delegated to CouponFetchRunnable, which runs at once on the calling
     * thread with this fragment passed in.
     */
    public void fetchFirstCoupons() {
        CouponFetchRunnable fetchRunnable = new CouponFetchRunnable(this);
        fetchRunnable.run();
    }

    @Override
    public void claimCoupons() {
        fetchFirstCoupons();
    }

    /**
     * Claims one coupon. It builds a new NoDataModel_ holding the current user's uid and ticket
     * and the coupon id, stores it as couponResultModel, and puts it with the getCoupon operation.
     * The toast shows the server message, replaced by a success text when the code is 1; a failure
     * shows the generic error string resource.
     */
    public void receiveCoupon(final String couponId) {
        //领取一张优惠券
        final NoDataModel_ model = new NoDataModel_();
        this.couponResultModel = model;
        // AppGlobals.currentUser must be set. Its uid and ticket are copied at claim time.
        couponResultModel.setUid(AppGlobals.currentUser.getUid());
        couponResultModel.setTicket(AppGlobals.currentUser.getTicket());
        couponResultModel.setCpnId(couponId);
        final PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
        putModelActionHolder_.init(couponResultModel);
        putModelActionHolder_.build(new Runnable() {
            @Override
            public void run() {
                // The callbacks use the local model, so they report on this claim even if a later
                // claim has replaced couponResultModel.
                if (model.getCode() == 1) {
                    model.setMsg("领取成功");
                }
                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                toastActionHolder_.init(model.getMsg());
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                toastActionHolder_.init(R.string.toast_error_message);
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        });
        putCouponResultModel("", "getCoupon", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
        // The put is scheduled first and execute follows, the same order the payment flows use.
        putModelActionHolder_.execute();
    }

    @Override
    public void claimCoupon(String couponId) {
        receiveCoupon(couponId);
    }

    void putCouponResultModel(final java.lang.String tag, final java.lang.String operation, final java.lang.String extra, final java.lang.Runnable done, final OnFailedRunnable failed) {
        // couponResultModel is captured when this method is called, so the background put sends
        // the model that receiveCoupon just built, not one assigned afterwards.
        final NoDataModel_ model = couponResultModel;
        final OnFailedRunnable fail = ((((failed != null)) ? (failed) : (new OnFailedRunnable() {
            @Override
            public void run() {
            }
        })));
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null return from putModel_ is reported through fail as a
                            // RuntimeException; a non-null return runs done.
                            if (model.putModel_(tag, operation, extra) == null) {
                                if (fail != null) {
                                    fail.onFailed(new RuntimeException("Put operation over field \"getCouponModel\" failed"));
                                }
                            } else if (done != null) {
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
        }.run();
    }

    /**
     * Loads the enabled payment channels behind a progress dialog and shows one radio for each
     * returned code. Reached through loadPayOptions.
     */
    public void loadPayCodes() {
        Runnable buildAction = new Runnable() {
            Dialog dialog;
            List<PayCodeBean> payCodes;

            @Override
            public void run() {
                final ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        final LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(PayOrderFragment2_.this.getActivity());
                        // The holder receives payCodeModel2 as it is now, which can still be null.
                        // loadPayCodeModel below assigns the loaded model before the done callback
                        // reads it.
                        loadModelActionHolder_.init(payCodeModel2);
                        loadModelActionHolder_.build(new Runnable() {
                            @Override
                            public void run() {
                                // Without a dialog the response is ignored entirely; with one, the
                                // dialog closes before the result is read.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    if (payCodeModel2.getCode() == 1) {
                                        payCodes = payCodeModel2.getData();
                                        // A null or empty list disables payMoneyView and shows the
                                        // no-payment-method text instead of any radio.
                                        if (payCodes == null || payCodes.isEmpty()) {
                                            payMoneyView.setEnabled(false);
                                            payMoneyView.setText("暂无支付方式");
                                        } else {
                                            // Codes not listed below are skipped. Radios become
                                            // visible in list order, and a radio is checked and
                                            // paymentType set only while paymentType is still
                                            // empty. For example, with [kqPay, pingWx], kqPay is
                                            // checked and paymentType becomes "kqPay", while the
                                            // WeChat radio is only shown.
                                            for (PayCodeBean bean : payCodes) {
                                                switch (bean.getCode()) {
                                                    case "pingAlipay": {
                                                        aliPayRadio.setVisibility(View.VISIBLE);
                                                        if (TextUtils.isEmpty(paymentType)) {
                                                            aliPayRadio.setChecked(true);
                                                            // The server code and the stored channel differ
                                                            // here: pingAlipay maps to alipay, and pingWx maps
                                                            // to ping_wx.
                                                            paymentType = "alipay";
                                                        }
                                                        break;
                                                    }
                                                    case "pingWx": {
                                                        weChatPayRadio.setVisibility(View.VISIBLE);
                                                        if (TextUtils.isEmpty(paymentType)) {
                                                            weChatPayRadio.setChecked(true);
                                                            paymentType = "ping_wx";
                                                        }
                                                        break;
                                                    }
                                                    case "kqPay": {
                                                        kqPayRadio.setVisibility(View.VISIBLE);
                                                        if (TextUtils.isEmpty(paymentType)) {
                                                            kqPayRadio.setChecked(true);
                                                            paymentType = "kqPay";
                                                        }
                                                        break;
                                                    }
                                                    case "redSc": {
                                                        pointPayRadio.setVisibility(View.VISIBLE);
                                                        // The redSc radio also takes its label from the name
                                                        // the server sends.
                                                        pointPayRadio.setText(bean.getName());
                                                        if (TextUtils.isEmpty(paymentType)) {
                                                            pointPayRadio.setChecked(true);
                                                            paymentType = "redSc";
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure the dialog closes and nothing else changes; no toast
                                // is shown.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // The load runs in the background and reports through the holder's
                        // callbacks, so the handlers above run after payCodeModel2 has been
                        // replaced.
                        loadPayCodeModel(PayOrderFragment2_.this.getActivity(), "", "payCode", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }
                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        };
        buildAction.run();
    }

    @Override
    public void loadPayOptions() {
        loadPayCodes();
    }

    /**
     * Fills the argument bundle under the same keys readArguments reads. build returns a
     * PayOrderFragment2_, typed as its superclass.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public PayOrderFragment2 build() {
            PayOrderFragment2_ fragment_ = new PayOrderFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each with* setter writes one string under the key that readArguments checks; for
         * example, withOrderSn("A1") gives orderSn "A1" on create.
         */
        public FragmentBuilder_ withOrderSn(final String orderSn) {
            args.putString("order_sn", orderSn);
            return this;
        }

        public FragmentBuilder_ withPayAmount(final String payAmount) {
            args.putString("pay_amount", payAmount);
            return this;
        }

        public FragmentBuilder_ withPayType(final String payType) {
            args.putString("type", payType);
            return this;
        }

        public FragmentBuilder_ withOrderId(final String orderId) {
            args.putString("order_id", orderId);
            return this;
        }
    }

}
