/*
 * Drives the order payment screen on top of PayOrderFragment: it reads order arguments, binds
 * views and radio listeners, and runs the server calls behind paying and coupons. The lifecycle
 * sets the order. onCreate runs initState, which reads arguments and resources and starts
 * background model loads, before super.onCreate. onViewCreated then makes bindHelper call
 * onViewChanged, which binds views and ends in initPayPage. Each server model field has an init
 * method that loads it on BackgroundExecutor and, for submitted models, a put method that sends
 * it. The pay flows build a request model, show a progress dialog and submit it. They then route
 * the reply to a viewing app, a hybrid page or Pingpp.
 */
package com.sellero.shop.fragment.pay;

import android.app.Dialog;
import android.content.Context;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with the activity router under "pay_order". The class is final, so screen behaviour
 * is extended through PayOrderFragment instead.
 */
@com.github.mzule.activityrouter.annotation.Router(
        value = "pay_order"
)
public final class PayOrderFragment_ extends PayOrderFragment implements HasViews, OnViewChangedListener {
    /**
     * These keys must match the literals used in readArguments and in FragmentBuilder_, which spell them
     * out rather than using the constants.
     */
    public static final String ARG_ORDER_SN = "order_sn";
    public static final String ARG_PAY_AMOUNT = "pay_amount";
    public static final String ARG_TYPE = "type";
    public static final String ARG_ORDER_ID = "order_id";
    /**
     * Set in onCreateView and cleared in onDestroyView. findViewById answers only from this view,
     * so lookups outside that window return null.
     */
    private View rootView;
    /**
     * These four fields hold the same RadioButton objects as the matching *Option fields. Each is
     * assigned only when its view was found, and onDestroyView does not clear them.
     */
    private RadioButton aliPayRadio;
    private RadioButton wxPayRadio;
    private RadioButton kqPayRadio;
    private RadioButton pointPayRadio;
    /**
     * Collects the listeners registered while onCreate runs. initState registers this fragment
     * here, which is what later routes onViewCreated into onViewChanged.
     */
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();

    public PayOrderFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making bindHelper the current notifier directs the registerOnViewChangedListener call
        // inside initState to it. Restoring the previous notifier afterwards leaves other
        // components that use the static notifier unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.bindHelper);
        // initState runs before super.onCreate, so arguments, messages and started loads are in
        // place when the base class's onCreate executes.
        this.initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // onViewChanged uses this fragment as its view finder. Because lookups return null without
        // a root view, missing views leave fields null instead of throwing.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the fixed layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_order_pay_layout, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping every bound view reference after super lets the destroyed hierarchy be
        // collected. onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        this.rootView = null;
        this.toolbar = null;
        this.totalMoneyText = null;
        this.orderNumberText = null;
        this.payMoneyText = null;
        this.aliPayOption = null;
        this.wxPayOption = null;
        this.kqPayOption = null;
        this.pointPayOption = null;
        this.balanceRadio = null;
        this.pointsRadio = null;
        this.preferentialText = null;
        this.yjsText = null;
        this.preferentialList = null;
        this.contentPanel = null;
    }

    private void initState(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds during onCreate because the fragment is
        // attached by then.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before any model work, because later queries, such as the coupon
        // query, are built from orderSn.
        this.readArguments();
        this.progressMessage = resources_.getString(R.string.progress_message);
        this.errorToastMessage = resources_.getString(R.string.toast_error_message);
        // These three are reset so their getters create them lazily. The three payment models
        // below are loaded at once, and only when still null.
        this.couponModel = null;
        this.receiveCouponModel = null;
        this.payCodeModel = null;
        // The load assigns yymgOrderModel later on a worker thread, so the field can still be null
        // right after onCreate returns. No failure handler is passed, so the init method
        // substitutes an empty one and load errors produce no message.
        if(this.yymgOrderModel == null) {
            this.initPayOrderModel(this.getActivity(), "", "yymgOrderPay", "", (Runnable)null, (OnFailedRunnable)null);
        }

        if(this.payOrderByCodeModel == null) {
            this.initPayOrderByCodeModel(this.getActivity(), "", "payOrderByCode", "", (Runnable)null, (OnFailedRunnable)null);
        }

        if(this.normalOrderModel == null) {
            this.initNormalOrderModel(this.getActivity(), "", "orderPay", "", (Runnable)null, (OnFailedRunnable)null);
        }

    }

    @Override
    public void onViewCreated(View view_, Bundle savedInstanceState) {
        super.onViewCreated(view_, savedInstanceState);
        // Runs after the view exists, so every findViewById in onViewChanged can find its target.
        this.bindHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = (Toolbar)finder.findViewById(R.id.toolbar);
        this.totalMoneyText = (TextView)finder.findViewById(R.id.tv_total_money);
        this.orderNumberText = (TextView)finder.findViewById(R.id.tv_order_number);
        this.payMoneyText = (TextView)finder.findViewById(R.id.tv_pay_money);
        this.aliPayOption = (RadioButton)finder.findViewById(R.id.rbAliPay);
        this.wxPayOption = (RadioButton)finder.findViewById(R.id.rbWeChatPay);
        this.kqPayOption = (RadioButton)finder.findViewById(R.id.rbKQPay);
        this.pointPayOption = (RadioButton)finder.findViewById(R.id.rbPointPay);
        this.balanceRadio = (RadioButton)finder.findViewById(R.id.bwyeid);
        this.pointsRadio = (RadioButton)finder.findViewById(R.id.jjfid);
        this.preferentialText = (TextView)finder.findViewById(R.id.tvPreferential);
        this.yjsText = (TextView)finder.findViewById(R.id.tv_yjs);
        this.preferentialList = (AdapterLinearLayout)finder.findViewById(R.id.allExPreferential);
        this.contentPanel = (ExpansionLayout)finder.findViewById(R.id.elContent);
        // A listener is attached only when the radio exists in the inflated layout. initPayPage
        // runs after all fields are bound.
        if(this.aliPayOption != null) {
            this.aliPayRadio = this.aliPayOption;
            this.aliPayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The handler receives unchecks as well as checks, so it gets isChecked false
                    // whenever this radio loses selection.
                    PayOrderFragment_.this.onAlipayChecked(isChecked);
                }
            });
        }

        if(this.wxPayOption != null) {
            this.wxPayRadio = this.wxPayOption;
            this.wxPayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    PayOrderFragment_.this.onWxChecked(isChecked);
                }
            });
        }

        if(this.kqPayOption != null) {
            this.kqPayRadio = this.kqPayOption;
            this.kqPayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    PayOrderFragment_.this.onKqChecked(isChecked);
                }
            });
        }

        if(this.pointPayOption != null) {
            this.pointPayRadio = this.pointPayOption;
            this.pointPayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    PayOrderFragment_.this.onRedScChecked(isChecked);
                }
            });
        }

        // Runs on every view creation, so returning to the fragment with a new view repeats the
        // page setup.
        this.initPayPage();
    }

    /**
     * Each key is copied only when present; an absent key leaves the field unchanged. For example,
     * arguments holding order_sn "S1" and type "2" set orderSn to "S1" and payMode to "2", while
     * orderAmount and orderId keep their prior values. Note the renames: pay_amount fills
     * orderAmount and type fills payMode.
     */
    private void readArguments() {
        Bundle args = this.getArguments();
        if(args != null) {
            if(args.containsKey("order_sn")) {
                this.orderSn = args.getString("order_sn");
            }

            if(args.containsKey("pay_amount")) {
                this.orderAmount = args.getString("pay_amount");
            }

            if(args.containsKey("type")) {
                this.payMode = args.getString("type");
            }

            if(args.containsKey("order_id")) {
                this.orderId = args.getString("order_id");
            }
        }

    }

    /**
     * Loads yymgOrderModel off the main thread. getModel_ builds the model from the context,
     * query, action and extra, then modelInit_ runs with the same three strings. The success
     * callback runs on that worker thread. Because the field is assigned before modelInit_,
     * another thread can briefly see a model that has not finished initialising.
     */
    void initPayOrderModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        // An empty id and serial with zero delay make BackgroundExecutor start the task at once,
        // without queuing it behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.yymgOrderModel = PayOrderModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.yymgOrderModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        // Because failed was replaced with an empty handler when none was given,
                        // errors reach this call in every case.
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    /**
     * Same load pattern as initPayOrderModel, but it fills payOrderByCodeModel from
     * PayOrderByCodeModel_.
     */
    void initPayOrderByCodeModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.payOrderByCodeModel = PayOrderByCodeModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.payOrderByCodeModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    /**
     * Uses the same PayOrderModel_ type as yymgOrderModel. Only the action string that initState
     * passes differs: "orderPay" here against "yymgOrderPay".
     */
    void initNormalOrderModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.normalOrderModel = PayOrderModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.normalOrderModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    /**
     * Lazy getter. The first call starts a background load and still returns null, because the
     * field is only assigned on the worker thread. Every call made while the field is null starts
     * another load. The query embeds orderSn: for "S1" it is "order_sn=S1", and a null orderSn
     * yields "order_sn=null" through string concatenation.
     */
    public CouponModel_ getCouponFirstModel() {
        if(this.couponModel == null) {
            this.initCouponModel(this.getActivity(), "order_sn=" + this.orderSn, "getCouponFirst", "", (Runnable)null, (OnFailedRunnable)null);
        }

        return this.couponModel;
    }

    /**
     * Same background load pattern, filling couponModel. The query string from getCouponFirstModel
     * is passed both to getModel_ and to modelInit_.
     */
    void initCouponModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.couponModel = CouponModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.couponModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    /**
     * Lazy getter like getCouponFirstModel, with the action "getCoupon" and an empty query.
     * receiveCoupon also replaces this field directly with a fresh request model.
     */
    public NoDataModel_ getCouponModel() {
        if(this.receiveCouponModel == null) {
            this.initNoDataModel(this.getActivity(), "", "getCoupon", "", (Runnable)null, (OnFailedRunnable)null);
        }

        return this.receiveCouponModel;
    }

    /**
     * Fills receiveCouponModel in the background. A later receiveCoupon call overwrites the field
     * with its own request model.
     */
    void initNoDataModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.receiveCouponModel = NoDataModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.receiveCouponModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    /**
     * Lazy getter for the payment code list, with the action "payCode". It returns null until the
     * background load has assigned the field.
     */
    public PayCodeModel_ getPayCodeModel() {
        if(this.payCodeModel == null) {
            this.initPayCodeModel(this.getActivity(), "", "payCode", "", (Runnable)null, (OnFailedRunnable)null);
        }

        return this.payCodeModel;
    }

    /**
     * Fills payCodeModel in the background. loadPayCodes calls it with its load action's
     * callbacks, so those run after modelInit_ on the worker thread.
     */
    void initPayCodeModel(final Context context, final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderFragment_.this.payCodeModel = PayCodeModel_.getModel_(context, query, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    PayOrderFragment_.this.payCodeModel.modelInit_(query, action, extra);
                    if(success != null) {
                        success.run();
                    }
                } catch (Throwable error) {
                    if(failed != null) {
                        failed.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }

            }
        });
    }

    private void onInitHook() {
    }

    /**
     * Replaces payOrderByCodeModel with a fresh request carrying orderId, orderSn and paymentType.
     * A progress dialog action then runs a callback that builds a put action, wires its done and
     * failed callbacks into putPayOrderByCodeModel and executes it. The wrapping Runnable exists
     * so the nested callbacks can share its dialog field.
     */
    public void payByCode() {
        (new Runnable() {
            // Assigned from the progress action before that action executes, so both put callbacks
            // find it set when they dismiss it.
            Dialog dialog;

            @Override
            public void run() {
                PayOrderFragment_.this.payOrderByCodeModel = new PayOrderByCodeModel_();
                PayOrderFragment_.this.payOrderByCodeModel.setOrder_id(PayOrderFragment_.this.orderId);
                PayOrderFragment_.this.payOrderByCodeModel.setOrder_sn(PayOrderFragment_.this.orderSn);
                PayOrderFragment_.this.payOrderByCodeModel.setPayment_type(PayOrderFragment_.this.paymentType);
                ProgressDialogActionHolder_ loadingAction = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                loadingAction.init();
                loadingAction.message(PayOrderFragment_.this.progressMessage);
                // The whole submit flow lives in this callback. The two nulls are the remaining
                // build arguments, for which no handlers are given.
                loadingAction.build(new Runnable() {
                    @Override
                    public void run() {
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        putAction.init(PayOrderFragment_.this.payOrderByCodeModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed first on both outcomes, so the dialog never outlives
                                // the request.
                                dialog.dismiss();
                                // A code of 1 is success; any other code shows the server's msg as
                                // a toast.
                                if(PayOrderFragment_.this.payOrderByCodeModel.getCode() == 1) {
                                    String url;
                                    Intent it;
                                    Uri uri;
                                    OpenUrlModel model;
                                    // paymentType must be non-null here because equals is called
                                    // on it. loadPayCodes sets it when it picks a default method.
                                    if(PayOrderFragment_.this.paymentType.equals("kqPay")) {
                                        // For kqPay the third-party URL is opened through an
                                        // ACTION_VIEW intent, and isPaying is set just before. An
                                        // empty URL returns silently, with no intent and no
                                        // message.
                                        url = PayOrderFragment_.this.payOrderByCodeModel.getCharge().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            PayOrderFragment_.this.isPaying = true;
                                            it = new Intent();
                                            it.setAction("android.intent.action.VIEW");
                                            uri = Uri.parse(url);
                                            it.setData(uri);
                                            PayOrderFragment_.this.startActivity(it);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("yeepay")) {
                                        url = PayOrderFragment_.this.payOrderByCodeModel.getCharge().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            // yeepay opens the URL in a hybrid page with a fixed
                                            // title; an empty URL again returns without feedback.
                                            model = new OpenUrlModel("订单支付", url);
                                            HybridJumper.openUrl(PayOrderFragment_.this, model);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("redSc")) {
                                        url = PayOrderFragment_.this.payOrderByCodeModel.getCharge().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            model = new OpenUrlModel("订单支付", url);
                                            // Same as the yeepay branch except that 64 is passed
                                            // as an extra argument to openUrl.
                                            HybridJumper.openUrl(PayOrderFragment_.this, model, 64);
                                        }

                                        return;
                                    }

                                    // Any other type, such as "alipay" or "ping_wx" from
                                    // loadPayCodes, sends the charge object serialised by Gson to
                                    // Pingpp.createPayment.
                                    Pingpp.createPayment(PayOrderFragment_.this, (new Gson()).toJson(PayOrderFragment_.this.payOrderByCodeModel.getCharge()));
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                    toastAction.init(PayOrderFragment_.this.payOrderByCodeModel.getMsg());
                                    toastAction.build((Runnable)null);
                                    toastAction.execute();
                                }

                            }
                        }, new OnFailedRunnable() {
                            // Runs when the put fails or throws, and shows the fixed error message
                            // rather than any server text.
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                toastAction.init(PayOrderFragment_.this.errorToastMessage);
                                toastAction.build((Runnable)null);
                                toastAction.execute();
                            }
                        });
                        // The put action's own done and failed callbacks are handed to the
                        // background put, so the handlers built above fire once the request
                        // finishes. The put is wired up before the put action executes.
                        PayOrderFragment_.this.putPayOrderByCodeModel("", "payOrderByCode", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                // Captured before execute so the callbacks can dismiss the dialog even if they run
                // soon after.
                this.dialog = loadingAction.dialog();
                loadingAction.execute();
            }
        }).run();
    }

    public void onPayCodeSubmit() {
        this.payByCode();
    }

    /**
     * Submits payOrderByCodeModel on a background task. A null result from putModel_ counts as
     * failure and is reported as a RuntimeException naming the field; any other result runs
     * success. Both callbacks run on the worker thread. The field is read when the task runs, so a
     * newer request assigned in between is the one sent.
     */
    void putPayOrderByCodeModel(final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        (new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if(PayOrderFragment_.this.payOrderByCodeModel.putModel_(query, action, extra) == null) {
                                if(failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"payOrderByCodeModel\" failed"));
                                }
                            } else if(success != null) {
                                success.run();
                            }
                        } catch (Throwable e) {
                            if(failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    /**
     * Same flow as payByCode, with three differences: the request is a PayOrderModel_ without an
     * order id, the action is "yymgOrderPay", and the result URL or charge is read from getData()
     * instead of getCharge().
     */
    public void payByYymgOrder() {
        (new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                PayOrderFragment_.this.yymgOrderModel = new PayOrderModel_();
                PayOrderFragment_.this.yymgOrderModel.setOrder_sn(PayOrderFragment_.this.orderSn);
                PayOrderFragment_.this.yymgOrderModel.setPayment_type(PayOrderFragment_.this.paymentType);
                ProgressDialogActionHolder_ loadingAction = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                loadingAction.init();
                loadingAction.message(PayOrderFragment_.this.progressMessage);
                loadingAction.build(new Runnable() {
                    @Override
                    public void run() {
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        putAction.init(PayOrderFragment_.this.yymgOrderModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Branching mirrors payByCode: code 1 routes on paymentType, and
                                // any other code toasts the server msg.
                                if(PayOrderFragment_.this.yymgOrderModel.getCode() == 1) {
                                    String url;
                                    Intent it;
                                    Uri uri;
                                    OpenUrlModel model;
                                    if(PayOrderFragment_.this.paymentType.equals("kqPay")) {
                                        url = PayOrderFragment_.this.yymgOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            PayOrderFragment_.this.isPaying = true;
                                            it = new Intent();
                                            it.setAction("android.intent.action.VIEW");
                                            uri = Uri.parse(url);
                                            it.setData(uri);
                                            PayOrderFragment_.this.startActivity(it);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("yeepay")) {
                                        url = PayOrderFragment_.this.yymgOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            model = new OpenUrlModel("订单支付", url);
                                            HybridJumper.openUrl(PayOrderFragment_.this, model);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("redSc")) {
                                        url = PayOrderFragment_.this.yymgOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            model = new OpenUrlModel("订单支付", url);
                                            HybridJumper.openUrl(PayOrderFragment_.this, model, 64);
                                        }

                                        return;
                                    }

                                    // The data object, not a charge, is serialised for Pingpp
                                    // here.
                                    Pingpp.createPayment(PayOrderFragment_.this, (new Gson()).toJson(PayOrderFragment_.this.yymgOrderModel.getData()));
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                    toastAction.init(PayOrderFragment_.this.yymgOrderModel.getMsg());
                                    toastAction.build((Runnable)null);
                                    toastAction.execute();
                                }

                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                toastAction.init(PayOrderFragment_.this.errorToastMessage);
                                toastAction.build((Runnable)null);
                                toastAction.execute();
                            }
                        });
                        PayOrderFragment_.this.putYymgOrderModel("", "yymgOrderPay", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                this.dialog = loadingAction.dialog();
                loadingAction.execute();
            }
        }).run();
    }

    @Override
    public void payByYymg() {
        this.payByYymgOrder();
    }

    /**
     * Same put pattern as putPayOrderByCodeModel over yymgOrderModel. The failure message names
     * "yymgPayOrderModel", not the field's actual name.
     */
    void putYymgOrderModel(final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        (new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if(PayOrderFragment_.this.yymgOrderModel.putModel_(query, action, extra) == null) {
                                if(failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"yymgPayOrderModel\" failed"));
                                }
                            } else if(success != null) {
                                success.run();
                            }
                        } catch (Throwable e) {
                            if(failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    /**
     * Identical to payByYymgOrder except that it fills normalOrderModel and submits with the
     * action "orderPay".
     */
    public void payNormalOrder() {
        (new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                PayOrderFragment_.this.normalOrderModel = new PayOrderModel_();
                PayOrderFragment_.this.normalOrderModel.setOrder_sn(PayOrderFragment_.this.orderSn);
                PayOrderFragment_.this.normalOrderModel.setPayment_type(PayOrderFragment_.this.paymentType);
                ProgressDialogActionHolder_ loadingAction = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                loadingAction.init();
                loadingAction.message(PayOrderFragment_.this.progressMessage);
                loadingAction.build(new Runnable() {
                    @Override
                    public void run() {
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        putAction.init(PayOrderFragment_.this.normalOrderModel);
                        putAction.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if(PayOrderFragment_.this.normalOrderModel.getCode() == 1) {
                                    String url;
                                    Intent it;
                                    Uri uri;
                                    OpenUrlModel model;
                                    if(PayOrderFragment_.this.paymentType.equals("kqPay")) {
                                        url = PayOrderFragment_.this.normalOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            PayOrderFragment_.this.isPaying = true;
                                            it = new Intent();
                                            it.setAction("android.intent.action.VIEW");
                                            uri = Uri.parse(url);
                                            it.setData(uri);
                                            PayOrderFragment_.this.startActivity(it);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("yeepay")) {
                                        url = PayOrderFragment_.this.normalOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            model = new OpenUrlModel("订单支付", url);
                                            HybridJumper.openUrl(PayOrderFragment_.this, model);
                                        }

                                        return;
                                    }

                                    if(PayOrderFragment_.this.paymentType.equals("redSc")) {
                                        url = PayOrderFragment_.this.normalOrderModel.getData().getThirdUrl();
                                        if(!TextUtils.isEmpty(url)) {
                                            model = new OpenUrlModel("订单支付", url);
                                            HybridJumper.openUrl(PayOrderFragment_.this, model, 64);
                                        }

                                        return;
                                    }

                                    Pingpp.createPayment(PayOrderFragment_.this, (new Gson()).toJson(PayOrderFragment_.this.normalOrderModel.getData()));
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                    toastAction.init(PayOrderFragment_.this.normalOrderModel.getMsg());
                                    toastAction.build((Runnable)null);
                                    toastAction.execute();
                                }

                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                toastAction.init(PayOrderFragment_.this.errorToastMessage);
                                toastAction.build((Runnable)null);
                                toastAction.execute();
                            }
                        });
                        PayOrderFragment_.this.putNormalOrderModel("", "orderPay", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                this.dialog = loadingAction.dialog();
                loadingAction.execute();
            }
        }).run();
    }

    @Override
    public void payNormal() {
        this.payNormalOrder();
    }

    /**
     * Same put pattern over normalOrderModel; the failure message names "normalPayOrderModel".
     */
    void putNormalOrderModel(final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        (new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if(PayOrderFragment_.this.normalOrderModel.putModel_(query, action, extra) == null) {
                                if(failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"normalPayOrderModel\" failed"));
                                }
                            } else if(success != null) {
                                success.run();
                            }
                        } catch (Throwable e) {
                            if(failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    /**
     * Runs a CouponLoader built around this fragment, synchronously on the calling thread.
     */
    public void loadCoupons() {
        (new CouponLoader(this)).run();
    }

    @Override
    public void claimCoupons() {
        this.loadCoupons();
    }

    /**
     * Each call builds a new request from AppGlobals.currentUser, which must be non-null, and the
     * coupon id. The local final copy lets the callback read this request's reply even if a later
     * call replaces receiveCouponModel first.
     */
    public void receiveCoupon(String couponId) {
        final NoDataModel_ model = new NoDataModel_();
        this.receiveCouponModel = model;
        this.receiveCouponModel.setUid(AppGlobals.currentUser.getUid());
        this.receiveCouponModel.setTicket(AppGlobals.currentUser.getTicket());
        this.receiveCouponModel.setCpnId(couponId);
        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(this.getActivity());
        putAction.init(this.receiveCouponModel);
        putAction.build(new Runnable() {
            @Override
            public void run() {
                // On success the server text is swapped for a fixed success message; any other
                // code shows the server's msg unchanged.
                if(model.getCode() == 1) {
                    model.setMsg("领取成功");
                }

                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                toastAction.init(model.getMsg());
                toastAction.build((Runnable)null);
                toastAction.execute();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                // The failure toast uses the resource id directly rather than the preloaded
                // errorToastMessage string.
                toastAction.init(R.string.toast_error_message);
                toastAction.build((Runnable)null);
                toastAction.execute();
            }
        });
        // The claimed coupon is submitted with the action "getCoupon", and the put action executes
        // only after its callbacks are wired in.
        this.putCouponModel("", "getCoupon", "", putAction.getDone(), putAction.getFailed());
        putAction.execute();
    }

    @Override
    public void claimCoupon(String couponId) {
        this.receiveCoupon(couponId);
    }

    void putCouponModel(final String query, final String action, final String extra, Runnable onCallsFinishedRunnable, final OnFailedRunnable onFailedRunnable) {
        final Runnable success = onCallsFinishedRunnable;
        // Unlike the other put methods, the model is taken when the call is made. A receiveCoupon
        // that runs before the task starts cannot change which request this task sends.
        final NoDataModel_ model = this.receiveCouponModel;
        final OnFailedRunnable failed = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        (new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if(model.putModel_(query, action, extra) == null) {
                                if(failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"getCouponModel\" failed"));
                                }
                            } else if(success != null) {
                                success.run();
                            }
                        } catch (Throwable e) {
                            if(failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    /**
     * Shows a progress dialog, then loads the payment code list through initPayCodeModel using a
     * load action's callbacks. On a successful reply it reveals the offered method radios.
     * loadAction.init gets whatever payCodeModel holds at that moment, before the new load assigns
     * it, while the success callback reads the field afresh.
     */
    public void loadPayCodes() {
        (new Runnable() {
            Dialog dialog;
            List<PayCodeBean> payCodes;

            @Override
            public void run() {
                ProgressDialogActionHolder_ loadingAction = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                loadingAction.init();
                loadingAction.message(PayOrderFragment_.this.progressMessage);
                loadingAction.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ loadAction = LoadModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        loadAction.init(PayOrderFragment_.this.payCodeModel);
                        loadAction.build(new Runnable() {
                            @Override
                            public void run() {
                                // With no dialog captured, the reply is ignored entirely. With a
                                // dialog, a code other than 1 only dismisses it.
                                if(dialog != null) {
                                    dialog.dismiss();
                                    if(PayOrderFragment_.this.payCodeModel.getCode() == 1) {
                                        payCodes = PayOrderFragment_.this.payCodeModel.getData();
                                        if(payCodes != null && !payCodes.isEmpty()) {
                                            // Show each offered payment method; the first one found becomes the default.
                                            for (PayCodeBean bean : payCodes) {
                                                // Codes map to payment types as follows:
                                                // "pingAlipay" to "alipay", "pingWx" to "ping_wx",
                                                // while "kqPay" and "redSc" keep their names;
                                                // unknown codes are skipped. For example, [pingWx,
                                                // pingAlipay] with no type set shows both radios,
                                                // checks the WeChat radio and sets "ping_wx".
                                                // setChecked fires that radio's listener before
                                                // paymentType is assigned on the next line. If a
                                                // type is already set, no radio gets checked.
                                                switch(bean.getCode()) {
                                                    case "pingAlipay":
                                                        // 0 is View.VISIBLE; radios for methods not offered
                                                        // keep the visibility set by the layout.
                                                        PayOrderFragment_.this.aliPayOption.setVisibility(0);
                                                        if(TextUtils.isEmpty(PayOrderFragment_.this.paymentType)) {
                                                            PayOrderFragment_.this.aliPayOption.setChecked(true);
                                                            PayOrderFragment_.this.paymentType = "alipay";
                                                        }
                                                        break;
                                                    case "pingWx":
                                                        PayOrderFragment_.this.wxPayOption.setVisibility(0);
                                                        if(TextUtils.isEmpty(PayOrderFragment_.this.paymentType)) {
                                                            PayOrderFragment_.this.wxPayOption.setChecked(true);
                                                            PayOrderFragment_.this.paymentType = "ping_wx";
                                                        }
                                                        break;
                                                    case "kqPay":
                                                        PayOrderFragment_.this.kqPayOption.setVisibility(0);
                                                        if(TextUtils.isEmpty(PayOrderFragment_.this.paymentType)) {
                                                            PayOrderFragment_.this.kqPayOption.setChecked(true);
                                                            PayOrderFragment_.this.paymentType = "kqPay";
                                                        }
                                                        break;
                                                    case "redSc":
                                                        PayOrderFragment_.this.pointPayOption.setVisibility(0);
                                                        // Only the redSc option takes its label from the
                                                        // server's name field.
                                                        PayOrderFragment_.this.pointPayOption.setText(bean.getName());
                                                        if(TextUtils.isEmpty(PayOrderFragment_.this.paymentType)) {
                                                            PayOrderFragment_.this.pointPayOption.setChecked(true);
                                                            PayOrderFragment_.this.paymentType = "redSc";
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } else {
                                            // A null or empty list disables the pay text and shows
                                            // a fixed notice instead of offering any method.
                                            PayOrderFragment_.this.payMoneyText.setEnabled(false);
                                            PayOrderFragment_.this.payMoneyText.setText("暂无支付方式");
                                        }
                                    }
                                }

                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // A failed load only closes the dialog, with no toast, so the
                                // method radios stay as the layout set them.
                                if(dialog != null) {
                                    dialog.dismiss();
                                }

                            }
                        });
                        // The new payCodeModel is assigned on the worker thread before the load
                        // action's done callback runs, so the callback sees the fresh reply.
                        PayOrderFragment_.this.initPayCodeModel(PayOrderFragment_.this.getActivity(), "", "payCode", "", loadAction.getDone(), loadAction.getFailed());
                        loadAction.execute();
                    }
                }, null, null);
                this.dialog = loadingAction.dialog();
                loadingAction.execute();
            }
        }).run();
    }

    @Override
    public void loadPayOptions() {
        this.loadPayCodes();
    }

    /**
     * build() is declared to return PayOrderFragment, but it always creates an PayOrderFragment_
     * carrying the collected arguments. Every value is stored as a string, including pay_amount.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<PayOrderFragment_.FragmentBuilder_, PayOrderFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public PayOrderFragment build() {
            // Each build makes a new fragment, and the builder's own args Bundle is passed, not a
            // copy.
            PayOrderFragment_ fragment = new PayOrderFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }

        public PayOrderFragment_.FragmentBuilder_ withOrderSn(String orderSn) {
            // A null orderSn is still stored under the key, so readArguments sees the key and sets
            // orderSn to null.
            this.args.putString("order_sn", orderSn);
            return this;
        }

        public PayOrderFragment_.FragmentBuilder_ withPayAmount(String payAmount) {
            this.args.putString("pay_amount", payAmount);
            return this;
        }

        public PayOrderFragment_.FragmentBuilder_ withType(String type) {
            this.args.putString("type", type);
            return this;
        }

        public PayOrderFragment_.FragmentBuilder_ withOrderId(String orderId) {
            this.args.putString("order_id", orderId);
            return this;
        }
    }
}
