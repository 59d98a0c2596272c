/*
 * Runs the order confirmation screen. It binds the confirmation layout, copies order and cart
 * arguments into base-class fields, and answers the base class's requests for settlement, coupons,
 * order creation, payment and payment codes by sending server models. Each request follows one
 * pattern: a fresh model is filled, and an action holder is built with a success runnable and a
 * failure runnable. A put or load method then runs the request on BackgroundExecutor and calls the
 * holder's done or failed runnable, and finally the holder is executed. The model fields are
 * shared by the entry methods, the background tasks and the callbacks, and the callbacks read the
 * field rather than a captured model. The three pay models are preloaded in onCreate, but a
 * preload only fills a field that is still null, so a model that a pay flow has already set is
 * kept.
 */
package com.sellero.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.Choosecoupons_;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.CreateOrderNumber_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PayCodeModel_;
import com.sellero.shop.rpc.PayOrderByCodeModel_;
import com.sellero.shop.rpc.PayOrderModel_;
import com.sellero.shop.rpc.SettlementBeanModel_;
import com.sellero.shop.rpc.bean.PayCodeBean;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/**
 * Registers this fragment for routing under "confirmation"; "cart_ids" and "direct" match the
 * argument keys that readArguments reads.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "confirmation", stringParams = {"cart_ids", "direct"})
public final class OrderConfirmFragment_ extends OrderConfirmFragment implements HasViews, OnViewChangedListener {
    // Argument keys for the bundle. readArguments and the builder methods spell the same keys as
    // literals instead of using these constants. Renaming a key here alone changes nothing; all
    // three places must agree for a value to reach its field.
    public static final String ORDER_SN_ARG = "order_sn";
    public static final String PAY_AMOUNT_ARG = "pay_amount";
    public static final String TYPE_ARG = "type";
    public static final String ORDER_ID_ARG = "order_id";
    public static final String DIRECT_ARG = "direct";
    public static final String CART_IDS_ARG = "cart_ids";
    // Root of the current view hierarchy. It is set in onCreateView and set back to null in
    // onDestroyView. findViewById searches only under it, so every view lookup depends on this
    // field being current.
    private View rootView;
    // Extra references to four of the payment radio buttons. onViewChanged sets each one only when
    // the matching view exists in the layout. They point at the same objects as alipayRadio,
    // wxRadio, kqRadio and redScRadio, and are used only to attach the checked-change listeners.
    private RadioButton aliPayButton;
    private RadioButton weChatPayButton;
    private RadioButton kqPayButton;
    private RadioButton pointPayButton;
    // Another reference to the promoText view. onViewChanged attaches the click listener that
    // starts order placement through it.
    private TextView placeOrderButton;
    // This fragment's own notifier. initData registers the fragment with it while onCreate has it
    // swapped in, and onViewCreated calls notifyViewChanged on it, which is what runs
    // onViewChanged.
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
    // True while there is no view hierarchy. showLoading and hideLoading check it so they do
    // nothing after onDestroyView.
    private volatile boolean viewNotCreated = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the listener registration in initData goes to
        // viewFinder. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier original = OnViewChangedNotifier.replaceNotifier(viewFinder);
        // Runs before super.onCreate, so the arguments and request models are ready before the
        // base class starts using them.
        initData(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(original);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. This is why onViewChanged
        // null-checks every view before wiring it.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. The confirmation layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Passing false for attachToRoot uses container only for layout parameters; the
            // fragment manager adds the returned view to the container itself.
            rootView = inflater.inflate(R.layout.fragment_confirmation_of_order, container, false);
        }
        // Cleared only after rootView is set, so queued loading tasks never run against a missing
        // view.
        viewNotCreated = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The base class tears down its view state first. Only after that are the references below
        // cleared, so code in super.onDestroyView can still use them.
        super.onDestroyView();
        // Drops every view reference so the fragment holds no destroyed views while it stays on
        // the back stack. Any async callback that reaches these fields afterwards finds them null.
        rootView = null;
        // The base-class view fields are nulled along with rootView. Base-class code that runs
        // after this point, for example from a late network reply, finds them null. This is why
        // the coupon reply checks viewNotCreated before touching views.
        allowScoreSwitch = null;
        noCouponSwitch = null;
        closeIcon = null;
        warningText = null;
        receiverText = null;
        phoneText = null;
        addressText = null;
        totalMoneyText = null;
        integralText = null;
        integralDeductText = null;
        goodsCountText = null;
        promoText = null;
        couponMoneyText = null;
        scoreHintText = null;
        alipayRadio = null;
        wxRadio = null;
        kqRadio = null;
        redScRadio = null;
        cashRadio = null;
        integralRadio = null;
        goodsList = null;
        deliveryLayout = null;
        addressLayout = null;
        couponLayout = null;
        // Set last, after every reference is cleared. UI tasks that showLoading or hideLoading
        // posted earlier, and that run after this, see true and skip the base-class call.
        viewNotCreated = true;
    }

    // Reads arguments and message strings, clears the request models, and starts background loads
    // for the three pay models. Those loads only fill the fields later, never right away.
    private void initData(Bundle savedInstanceState) {
        // Resources come from the host activity, so getActivity() has to be non-null here.
        // onCreate runs while the fragment is attached to its activity.
        Resources resources = getActivity().getResources();
        // Registers with the notifier that is current right now, which onCreate has just set to
        // viewFinder. This ties the fragment's onViewChanged to its own view creation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before the models are reset and before the pay loads start.
        // orderSn, payMode, orderId, directFlag, cart_ids and totalMoney therefore already hold
        // their argument values when anything below, or super.onCreate, reads them.
        readArguments();
        // The progress and error texts are resolved once here. payProgressMessage is shown by the
        // three pay flows and by loadPayCodes. payErrorMessage is the toast text for a failed pay
        // request.
        payProgressMessage = resources.getString(R.string.progress_message);
        payErrorMessage = resources.getString(R.string.toast_error_message);
        // Sets these models back to null so each one is rebuilt by its getter or its submit
        // method.
        settlementModel = null;
        claimCouponModel = null;
        couponListModel = null;
        orderNumberModel = null;
        chooseCouponsModel = null;
        payCodeModel = null;
        // The pay models are not cleared above, so they are loaded only when still null. The load
        // sets the field, if it is still null, from the background thread some time after this
        // method returns.
        if (payByCodeModel == null) {
            // The action "payOrderByCode" is the same one that putPayOrderByCode sends later. No
            // callbacks are passed, so the only effect is the field assignment, and a failure goes
            // to the empty default handler with nothing shown.
            loadPayOrderByCode(getActivity(), "", "payOrderByCode", "", null, null);
        }
        if (OrderConfirmFragment_.this.payOrderModel == null) {
            // Same preload for the normal pay model with action "orderPay". Like the one above, it
            // fills payOrderModel only if that field is still null when the load finishes.
            loadPayOrderNormal(getActivity(), "", "orderPay", "", null, null);
        }

        if (OrderConfirmFragment_.this.yymgPayOrderModel == null) {
            // Preload for the second pay model with action "yymgOrderPay". It uses its own field,
            // so it never affects payOrderModel even though both hold the same model class.
            loadPayOrderYymg(getActivity(), "", "yymgOrderPay", "", null, null);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the HasViews. Every lookup there goes through
        // findViewById above, which by now can use the rootView from onCreateView.
        viewFinder.notifyViewChanged(this);
    }

    /**
     * Creates a builder for this fragment and its arguments.
     */
    public static FragmentBuilder_ builder() {
        // Each call returns a separate builder; no fragment exists until build is called on it.
        return new FragmentBuilder_();
    }

    // Binds the views and attaches click and check listeners. Each listener is attached only when
    // its view exists in the layout.
    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null and the field stays null, while an id that names a view of
        // another type throws ClassCastException here. Field names do not follow the ids: for
        // example, closeIcon is bound to R.id.toolbar and promoText to R.id.place_order. Layout
        // ids and field names therefore have to be changed together.
        allowScoreSwitch = (Switch) hasViews.findViewById(R.id.button);
        noCouponSwitch = (Switch) hasViews.findViewById(R.id.anniu);
        closeIcon = (ImageView) hasViews.findViewById(R.id.toolbar);
        warningText = (TextView) hasViews.findViewById(R.id.Tips);
        receiverText = (TextView) hasViews.findViewById(R.id.Consignee);
        phoneText = (TextView) hasViews.findViewById(R.id.Telephone);
        addressText = (TextView) hasViews.findViewById(R.id.address);
        totalMoneyText = (TextView) hasViews.findViewById(R.id.totalMoney);
        integralText = (TextView) hasViews.findViewById(R.id.is_auth);
        integralDeductText = (TextView) hasViews.findViewById(R.id.last_integral_all);
        goodsCountText = (TextView) hasViews.findViewById(R.id.total);
        promoText = (TextView) hasViews.findViewById(R.id.place_order);
        couponMoneyText = (TextView) hasViews.findViewById(R.id.discount);
        scoreHintText = (TextView) hasViews.findViewById(R.id.Silver_integral);
        alipayRadio = (RadioButton) hasViews.findViewById(R.id.rbAliPay);
        wxRadio = (RadioButton) hasViews.findViewById(R.id.rbWeChatPay);
        kqRadio = (RadioButton) hasViews.findViewById(R.id.rbKQPay);
        redScRadio = (RadioButton) hasViews.findViewById(R.id.rbPointPay);
        // cashRadio and integralRadio are bound here, but unlike the four payment radios below
        // they get no listener in this method. Their checked state is handled elsewhere.
        cashRadio = (RadioButton) hasViews.findViewById(R.id.bwyeid);
        integralRadio = (RadioButton) hasViews.findViewById(R.id.jjfid);
        goodsList = (RecyclerView) hasViews.findViewById(R.id.recyclerView);
        deliveryLayout = (LinearLayout) hasViews.findViewById(R.id.Layout);
        addressLayout = (RelativeLayout) hasViews.findViewById(R.id.yout);
        couponLayout = (RelativeLayout) hasViews.findViewById(R.id.Platform_coupons);
        // Tapping this text view starts order placement, even though the field is named promoText.
        if (promoText != null) {
            placeOrderButton = promoText;
            placeOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes straight to loadOrderPage, which is not defined in this
                    // class, with no arguments; the clicked view is not passed on.
                    loadOrderPage();
                }

            });
        }
        if (alipayRadio != null) {
            aliPayButton = alipayRadio;
            // The listener forwards only the new checked state. onAlipayChecked therefore runs
            // both when the button becomes checked and when it becomes unchecked, and the same
            // holds for the three listeners below.
            aliPayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    onAlipayChecked(checked);
                }
            });
        }
        if (wxRadio != null) {
            weChatPayButton = wxRadio;
            weChatPayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    onWxChecked(checked);
                }
            });
        }
        if (kqRadio != null) {
            kqPayButton = kqRadio;
            kqPayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    onKqChecked(checked);
                }
            });
        }
        // The label of this button is replaced later by loadPayCodes with the server's name for
        // the "redSc" code.
        if (redScRadio != null) {
            pointPayButton = redScRadio;
            pointPayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    onRedScChecked(checked);
                }
            });
        }
        // Runs last so the base class sees every view already bound and every listener already
        // attached.
        initViews();
    }

    // Copies each argument only when its key is present. A missing key leaves the field's current
    // value unchanged. The keys match the *_ARG constants and the builder methods.
    private void readArguments() {
        {
            // A fragment created without the builder or the router can have null arguments. In
            // that case every field keeps whatever value the base class gave it.
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("order_sn")) {
                    orderSn = args.getString("order_sn");
                }
                if (args.containsKey("pay_amount")) {
                    // The amount is stored in totalMoney as a string. submitChooseCoupons and a
                    // successful createOrder reply both overwrite it with server values, so this
                    // argument is only the starting amount.
                    totalMoney = args.getString("pay_amount");
                }
                if (args.containsKey("type")) {
                    // type becomes payMode. submitOrderNumber compares payMode with
                    // "type_pay_normal", "type_pay_yymg" and "type_pay_code" to choose the pay
                    // flow once an order is created.
                    payMode = args.getString("type");
                }
                if (args.containsKey("order_id")) {
                    // orderId is sent only by the pay-by-code flow, alongside orderSn.
                    orderId = args.getString("order_id");
                }
                if (args.containsKey("direct")) {
                    // Stored in directFlag. submitSettlement and submitOrderNumber take direct as
                    // an argument from their caller instead of reading this field.
                    directFlag = args.getString("direct");
                }
                if (args.containsKey("cart_ids")) {
                    cart_ids = args.getString("cart_ids");
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Posts to the UI thread with zero delay, so background callbacks can call this. The view
        // check runs when the task executes, not when it is posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The flag is volatile and is read when the posted task runs. A show posted just
                // before onDestroyView and run after it is therefore skipped.
                if (!viewNotCreated) {
                    OrderConfirmFragment_.super.showLoading();
                }
            }
        }, 0L);
    }

    @Override
    public void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Mirrors showLoading: a hide posted by a late reply after the view is gone does
                // nothing.
                if (!viewNotCreated) {
                    OrderConfirmFragment_.super.hideLoading();
                }
            }
        }, 0L);
    }

    // Starts a background load only when the model is null, then returns the current field. On the
    // first call that is still null, because the load finishes later.
    public SettlementBeanModel_ getSettlement() {
        if (settlementModel == null) {
            loadSettlementModel(getActivity(), "", "settlementcart", "", null, null);
        }
        return settlementModel;
    }

    // Fetches the settlement model on a background thread. onSuccess also runs on that background
    // thread. Any Throwable goes to onFailed, and when no handler is given a no-op one absorbs it.
    void loadSettlementModel(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // When no handler is given, an empty OnFailedRunnable is used. A failed load started by
        // the getter then leaves the field null and shows nothing, and the next getter call starts
        // another load.
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned on the background thread. The list of Annotation,
                    // Model and ServerModel classes goes to getModel_, and modelInit_ then
                    // receives the same tag, action and extra.
                    settlementModel = SettlementBeanModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    settlementModel.modelInit_(tag, action, extra);
                    // onSuccess runs only after both getModel_ and modelInit_ return. An exception
                    // from either of them, or from onSuccess itself, goes to the failure handler
                    // instead.
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Same lazy pattern as getSettlement: the first call returns null and starts the load.
    public NoDataModel_ getCoupon() {
        if (claimCouponModel == null) {
            // The action "getCoupon" is the one that putCoupon sends from claimCoupon2.
            loadCoupon(getActivity(), "", "getCoupon", "", null, null);
        }
        return claimCouponModel;
    }

    // Loads the coupon-claim model in the background. The callback threading and failure handling
    // match loadSettlementModel.
    void loadCoupon(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned whether or not claimCoupon2 set it in the meantime.
                    // The pay loads below differ: they keep a model that is already there.
                    claimCouponModel = NoDataModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    claimCouponModel.modelInit_(tag, action, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // The tag carries the current order number in the form "order_sn=<orderSn>". If orderSn is
    // still null, this becomes "order_sn=null".
    public CouponModel_ getCouponFirst() {
        if (couponListModel == null) {
            loadCouponFirst(getActivity(), "order_sn=" + orderSn, "getCouponFirst", "", null, null);
        }
        return couponListModel;
    }

    // Loads the coupon list for the order in the background. CouponLoadTask uses the same call
    // with its own callbacks.
    void loadCouponFirst(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The tag passed in reaches both getModel_ and modelInit_ unchanged. For
                    // orderSn "A1" that tag is "order_sn=A1".
                    couponListModel = CouponModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    couponListModel.modelInit_(tag, action, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Same lazy pattern: returns null until the background load has assigned the field.
    public CreateOrderNumber_ getOrderNumber() {
        if (orderNumberModel == null) {
            // The action "createordernumber" is the one that putOrderNumber sends from
            // submitOrderNumber.
            loadOrderNumber(getActivity(), "", "createordernumber", "", null, null);
        }
        return orderNumberModel;
    }

    // Loads the order-number model in the background. Callbacks run on the worker thread.
    void loadOrderNumber(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Same sequence as the settlement load: assign the field, initialise it, then
                    // run onSuccess.
                    orderNumberModel = CreateOrderNumber_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    orderNumberModel.modelInit_(tag, action, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Same lazy pattern for the coupon-selection model.
    public Choosecoupons_ getChooseCoupons() {
        if (chooseCouponsModel == null) {
            // The action "choosecoupons" is the one that putChooseCoupons sends from
            // submitChooseCoupons.
            loadChooseCoupons(getActivity(), "", "choosecoupons", "", null, null);
        }
        return chooseCouponsModel;
    }

    // Loads the coupon-selection model in the background. Failures go to onFailed, or to a no-op
    // handler when none is given.
    void loadChooseCoupons(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    chooseCouponsModel = Choosecoupons_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    chooseCouponsModel.modelInit_(tag, action, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Loads the pay-by-code model in the background. initData calls this when payByCodeModel is
    // null.
    void loadPayOrderByCode(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is built into a local and stored only if payByCodeModel is still
                    // null. A model that startPayByCode created while this load was running is
                    // therefore not replaced, and onSuccess runs in both cases.
                    PayOrderByCodeModel_ loaded = PayOrderByCodeModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(tag, action, extra);
                    if (payByCodeModel == null) {
                        payByCodeModel = loaded;
                    }
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Loads the normal pay model in the background with action "orderPay".
    void loadPayOrderNormal(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Same guarded assignment for payOrderModel: if startNormalPay has already put
                    // a new model there, the loaded one is dropped.
                    PayOrderModel_ loaded = PayOrderModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(tag, action, extra);
                    if (payOrderModel == null) {
                        payOrderModel = loaded;
                    }
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    // Uses the same model class as the normal pay load but the action "yymgOrderPay", and stores
    // the result in a separate field.
    void loadPayOrderYymg(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayOrderModel_ loaded = PayOrderModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(tag, action, extra);
                    // Guarded the same way. yymgPayOrderModel and payOrderModel are separate
                    // fields even though both hold PayOrderModel_.
                    if (yymgPayOrderModel == null) {
                        yymgPayOrderModel = loaded;
                    }
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }


    // Same lazy pattern for the list of available payment codes.
    public PayCodeModel_ getPayCode() {
        if (payCodeModel == null) {
            // The action "payCode" is the same one that loadPayCodes uses.
            loadPayCode(getActivity(), "", "payCode", "", null, null);
        }
        return payCodeModel;
    }

    // Loads the payment codes in the background. loadPayCodes passes its own success and failure
    // callbacks here.
    void loadPayCode(final Context c, String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned before onSuccess runs. loadPayCodes relies on this:
                    // its success callback reads payCodeModel and so sees this reply.
                    payCodeModel = PayCodeModel_.getModel_(c, tag, action, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    payCodeModel.modelInit_(tag, action, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedF != null) {
                        onFailedF.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void noop() {
    }

    // Sends the chosen seller and platform coupons, then refreshes the totals, integral deduction,
    // expected score and coupon amount from the reply. Every call replaces chooseCouponsModel with
    // a fresh request.
    public void submitChooseCoupons(String uid, String cart_ids, String sellerCouponChange, String is_allow, String platformCouponCode, String couponMoney, int pos, boolean isPtCoupon) {
        chooseCouponsModel = new Choosecoupons_();
        {
            // The arguments go into the model as given; nothing is validated or trimmed here.
            chooseCouponsModel.setUid(uid);
            chooseCouponsModel.setCart_ids(cart_ids);
            chooseCouponsModel.setSellerCouponChange(sellerCouponChange);
            chooseCouponsModel.setIs_allow(is_allow);
            chooseCouponsModel.setPlatformCouponCode(platformCouponCode);
            // These Log.e lines only trace the request values under fixed tags.
            Log.e("kkkkkk----cart_ids", cart_ids);
            Log.e("kkkkkk----uid", uid);

            Log.e("kk-seller_coupon_change", sellerCouponChange);
            Log.e("kkkkkk----is_allow", is_allow);
            Log.e("kk-platform_coupon_code", platformCouponCode);
            // build must run before putChooseCoupons, because getDone and getFailed hand over the
            // runnables that build registered.
            PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
            {
                putModelActionHolder.init(chooseCouponsModel);
                // Both callbacks read the chooseCouponsModel field, not a captured model, so they
                // see whichever request most recently replaced it.
                putModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // hideLoading posts its own view check, so after onDestroyView this call
                        // does nothing, and the return below skips the view updates.
                        hideLoading();
                        // Returns before any view is touched, because onDestroyView has set
                        // totalMoneyText, integralDeductText, scoreHintText and couponMoneyText to
                        // null.
                        if (viewNotCreated) {
                            return;
                        }
                        // Only code 1 counts as success. Any other code shows the server message
                        // as a toast.
                        if (chooseCouponsModel.getCode() == 1) {

                            Log.e("kk-", chooseCouponsModel.getData().getTotalMoney());
                            Log.e("kk-", chooseCouponsModel.getData().getLast_integral_all());
                            Log.e("kk-", chooseCouponsModel.getData().getLast_integral_cost_money_all());
                            Log.e("kk-", couponMoney);
                            // Double.valueOf throws on a non-numeric total. For example, "12.50"
                            // sets totalPayable to 12.5 and is shown through FORMAT_PRICE after
                            // "¥".
                            totalPayable = Double.valueOf(chooseCouponsModel.getData().getTotalMoney());
                            // updateTotalState runs after totalPayable is set but before
                            // totalMoney is. It therefore sees the new number while totalMoney
                            // still holds the previous string.
                            updateTotalState();
                            totalMoney = chooseCouponsModel.getData().getTotalMoney();
                            totalMoneyText.setText("¥" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(chooseCouponsModel.getData().getTotalMoney())));
                            // deductMoney is parsed the same way; for example, "3.20" gives 3.2.
                            // The text below shows the server strings without any formatting.
                            deductMoney = Double.valueOf(chooseCouponsModel.getData().getLast_integral_cost_money_all());
                            // Builds the text "可用<integral>积分抵扣<money>元" straight from the two
                            // server strings, without reformatting them.
                            integralDeductText.setText("可用" + chooseCouponsModel.getData().getLast_integral_all() + "积分抵扣" + chooseCouponsModel.getData().getLast_integral_cost_money_all() + "元");
                            score = chooseCouponsModel.getData().getScore();
                            noScore = chooseCouponsModel.getData().getNoscore();
                            // When is_allow is "1", the hint uses score; any other value uses
                            // noscore. Both values are saved so the base class can switch between
                            // them.
                            if (is_allow.equals("1")) {
                                // equals is called on is_allow, so the caller has to pass a
                                // non-null value.
                                scoreHintText.setText("预计赠送" + chooseCouponsModel.getData().getScore() + "银积分");
                            } else {
                                scoreHintText.setText("预计赠送" + chooseCouponsModel.getData().getNoscore() + "银积分");
                            }

                            // A platform coupon updates the adapter row at pos with the seller
                            // total. A seller coupon updates only the coupon amount text.
                            if (isPtCoupon) {
                                Log.e("kk-", chooseCouponsModel.getData().getSellerTotalMoney());
                                // sellerCouponParam keeps the seller-coupon string that the server
                                // accepted. updateCoupon refreshes the row at pos with couponMoney
                                // and the new seller total.
                                sellerCouponParam = sellerCouponChange;
                                couponAdapter.updateCoupon(couponMoney, chooseCouponsModel.getData().getSellerTotalMoney(), pos);
                            } else {
                                // This path stores the accepted platform code and shows
                                // couponMoney exactly as given, with no price formatting.
                                OrderConfirmFragment_.this.platformCouponCode = platformCouponCode;
                                couponMoneyText.setText(couponMoney);
                            }
                        } else {
                            // Any code other than 1 leaves the totals, the score and the stored
                            // coupon values unchanged, and shows the server message as a long
                            // toast.
                            Toast.makeText(getActivity(), chooseCouponsModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                            {
                                // The failure toast shows the model's own message, and the loading
                                // indicator is hidden only after the toast.
                                toastActionHolder.init(chooseCouponsModel.getMsg());
                                // The indicator is hidden inside the toast holder's callback, so
                                // that happens only when the holder runs the callback.
                                toastActionHolder.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                });
                                toastActionHolder.execute();
                            }
                        }
                    }
                });
                // The put receives the holder's done and failed runnables, so the background
                // request reports back through the callbacks built above. execute is called after
                // the put has been queued.
                putChooseCoupons("", "choosecoupons", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                putModelActionHolder.execute();
            }
        }
    }

    @Override
    public void applyCoupons(String uid, String cart_ids, String sellerCouponChange, String is_allow, String platformCouponCode, String couponMoney, int pos, boolean isPtCoupon) {
        // The base class calls this entry point; all the work happens in submitChooseCoupons.
        submitChooseCoupons(uid, cart_ids, sellerCouponChange, is_allow, platformCouponCode, couponMoney, pos, isPtCoupon);
    }

    // Sends chooseCouponsModel on a background thread. A null result from putModel_ counts as a
    // failure and is reported through onFailed.
    void putChooseCoupons(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        // The wrapping Runnable runs immediately on the caller's thread. Only putModel_ and the
        // callbacks it triggers run inside the background task.
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (chooseCouponsModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"Choosecoupons\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            // onSuccess runs inside the same try block. An exception thrown by the
                            // success callback therefore also ends up here and is reported as a
                            // failed request.
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Creates the order, then either asks for the payment password (balance payment) or starts the
    // pay flow chosen by payMode. The pt value is always "6".
    public void submitOrderNumber(String uid, String sid, String cart_ids, String platformCoupon, String coupons, String isAllowe, String direct, String user_remarks) {
        orderNumberModel = new CreateOrderNumber_();
        {
            // uid, cart_ids and direct come from the base-class caller, not from the stored
            // argument fields. sid is the chosen address and platformCoupon and coupons are the
            // coupon selections.
            orderNumberModel.setUid(uid);
            orderNumberModel.setCart_ids(cart_ids);
            orderNumberModel.setSid(sid);
            orderNumberModel.setPlatform_coupon(platformCoupon);
            orderNumberModel.setCoupons(coupons);
            orderNumberModel.setIs_allow(isAllowe);
            orderNumberModel.setDirect(direct);
            orderNumberModel.setPt("6");
            orderNumberModel.setUser_remarks(user_remarks);
            // String concatenation prints a null argument as "null", so these traces still log
            // when a value is missing.
            Log.e("kkkkk-uid", uid + "------");
            Log.e("kkkkk-sid", sid + "------");
            Log.e("kkkkk-cart_ids", cart_ids + "------");
            Log.e("kkkkk-platform_coupon", platformCoupon + "------");
            Log.e("kkkkk-coupons", coupons + "------");
            Log.e("kkkkk-is_allowe", isAllowe + "------");
            Log.e("kkkkk-direct", direct + "------");
            Log.e("pt", "6" + "------");
            Log.e("user_remarks", user_remarks);
            PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
            {
                putModelActionHolder.init(orderNumberModel);
                putModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // Both the indicator and loadingDialog are cleared before any branch, so
                        // every outcome below starts without progress UI.
                        hideLoading();
                        DialogUtils.dismissDialog(loadingDialog);
                        if (orderNumberModel.getCode() == 1) {
                            // Later pay requests use the server's order number and amount, not the
                            // values passed in as arguments.
                            orderSn = orderNumberModel.getData().getOrder_sn();
                            totalMoney = orderNumberModel.getData().getOrder_money();
                            // payChoice 0 means paying from a balance. balanceType "1" uses
                            // cashBalance and "2" uses lurpakBalance.
                            if (payChoice == 0) {
                                // Traces both balances. The checks that follow compare them as
                                // strings, not as numbers.
                                Log.e("kkkkkkkkkkkkk", OrderConfirmFragment_.this.cashBalance + "====" + OrderConfirmFragment_.this.lurpakBalance);
                                // These are exact string comparisons, so only "0.00" and "0.0000"
                                // are caught here. Other spellings of zero go on to the password
                                // dialog.
                                if (cashBalance.equals("0.00") && balanceType.equals("1")) {
                                    Toast.makeText(getActivity(), "百望余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
                                } else if (lurpakBalance.equals("0.0000") && balanceType.equals("2")) {
                                    Toast.makeText(getActivity(), "金积分余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
                                } else {
                                    // The totalMoney passed here is the server's order amount
                                    // assigned just above, not the pay_amount argument.
                                    showSafePasswordDialog(balanceType, totalMoney);
                                }
                            } else {
                                // An unknown payMode value starts no payment at all.
                                if (payMode.equals("type_pay_normal")) {
                                    // Each of these overrides starts its pay flow with the orderSn
                                    // just stored. The channel comes from paymentType, which
                                    // loadPayCodes sets by default when it is empty.
                                    payOrder();
                                } else if (payMode.equals("type_pay_yymg")) {
                                    payYymgOrder();
                                } else if (payMode.equals("type_pay_code")) {
                                    payOrderByCode();
                                }
                            }
                        } else {
                            // A code other than 1 leaves orderSn and totalMoney unchanged and only
                            // shows the server message.
                            Toast.makeText(getActivity(), orderNumberModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // On failure, both the loading dialog and the loading indicator are
                        // cleared before the server message is shown.
                        DialogUtils.dismissDialog(loadingDialog);
                        hideLoading();
                        {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                            {
                                // The failure path shows the model's message. When the request got
                                // no reply, this is whatever the newly created model holds.
                                toastActionHolder.init(orderNumberModel.getMsg());
                                toastActionHolder.build(null);
                                toastActionHolder.execute();
                            }
                        }
                    }
                });
                // The action "createordernumber" matches the one that getOrderNumber loads with.
                putOrderNumber("", "createordernumber", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                putModelActionHolder.execute();
            }
        }
    }

    @Override
    public void createOrder(String uid, String sid, String cart_ids, String platformCoupon, String coupons, String isAllowe, String direct, String user_remarks) {
        // The base-class entry point; the order request is built in submitOrderNumber.
        submitOrderNumber(uid, sid, cart_ids, platformCoupon, coupons, isAllowe, direct, user_remarks);
    }

    // Sends orderNumberModel on a background thread. A null result from putModel_ is reported as a
    // failure.
    void putOrderNumber(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (orderNumberModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"CreateOrderNumber\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Shows a progress dialog, sends the pay request once that dialog is built, then opens the
    // payment channel chosen by paymentType.
    public void startNormalPay() {
        // The anonymous Runnable exists to hold the dialog field that the nested callbacks share.
        // It runs immediately on the calling thread.
        new Runnable() {
            // The progress dialog that both callbacks dismiss. It is read from the holder after
            // build and before execute.
            Dialog dialog;

            @Override
            public void run() {
                // A new model for each call. The initData preload fills payOrderModel only while
                // it is null, so once this line runs a late preload leaves this model in place.
                payOrderModel = new PayOrderModel_();
                {
                    payOrderModel.setOrder_sn(orderSn);
                    // paymentType is sent exactly as stored; for example, it is "alipay" after
                    // loadPayCodes picked the pingAlipay button. The same value also selects the
                    // branch in the success callback.
                    payOrderModel.setPayment_type(paymentType);
                    ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                    {
                        progressDialogActionHolder.init();
                        progressDialogActionHolder.message(payProgressMessage);
                        // The pay request is set up only inside the runnable given to the progress
                        // dialog holder, so nothing is sent until that holder runs the runnable.
                        progressDialogActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                                {
                                    putModelActionHolder.init(payOrderModel);
                                    putModelActionHolder.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This dialog was captured from
                                            // progressDialogActionHolder.dialog() before execute,
                                            // so it is already set when this callback runs.
                                            dialog.dismiss();
                                            // Only code 1 opens a payment channel; every other
                                            // code stays on this screen.
                                            if (payOrderModel.getCode() == 1) {
                                                String thirdUrl;
                                                Intent intent;
                                                String url;
                                                // For "kqPay", the returned URL opens in an external
                                                // app, and thirdPartyLaunched records that the user
                                                // has left the app. An empty URL does nothing.
                                                if (paymentType.equals("kqPay")) {
                                                    // In this flow thirdUrl is read from getData().
                                                    thirdUrl = payOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        thirdPartyLaunched = true;
                                                        intent = new Intent();
                                                        // A VIEW intent with the returned URL lets the
                                                        // system choose which app opens it.
                                                        intent.setAction("android.intent.action.VIEW");
                                                        url = thirdUrl;
                                                        Uri content_url = Uri.parse(url);
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                } else if (paymentType.equals("yeepay")) {
                                                    thirdUrl = payOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel);
                                                    }
                                                } else if (paymentType.equals("redSc")) {
                                                    thirdUrl = payOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel, 0x40);
                                                    }
                                                } else {
                                                    // Any other payment type hands the whole reply data
                                                    // to Pingpp as JSON.
                                                    Pingpp.createPayment(OrderConfirmFragment_.this, new Gson().toJson(payOrderModel.getData()));
                                                }
                                            } else {
                                                {
                                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                    {
                                                        // A code other than 1 shows the server message, and
                                                        // the user stays on this screen.
                                                        toastActionHolder.init(payOrderModel.getMsg());
                                                        toastActionHolder.build(null);
                                                        toastActionHolder.execute();
                                                    }
                                                }
                                            }
                                        }
                                    }, new OnFailedRunnable() {
                                        @Override
                                        public void run() {
                                            // A failed request closes the same dialog and shows
                                            // the generic payErrorMessage, not the model's
                                            // message.
                                            dialog.dismiss();
                                            {
                                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                {
                                                    toastActionHolder.init(payErrorMessage);
                                                    toastActionHolder.build(null);
                                                    toastActionHolder.execute();
                                                }
                                            }
                                        }
                                    });
                                    // The action "orderPay" is the same one the initData preload
                                    // used.
                                    putPayOrderNormal("", "orderPay", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                                    putModelActionHolder.execute();
                                }
                            }
                        }, null, null);
                        // Captured before execute so that both callbacks below can dismiss the
                        // dialog.
                        dialog = progressDialogActionHolder.dialog();
                        progressDialogActionHolder.execute();
                    }
                }
            }
        }.run();
    }

    @Override
    public void payOrder() {
        // The base-class entry point; the normal pay flow is built in startNormalPay.
        startNormalPay();
    }

    // Sends payOrderModel with the action passed in. A null result from putModel_ is reported as a
    // failure.
    void putPayOrderNormal(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (payOrderModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"normalPayOrderModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Same flow as startNormalPay, but uses yymgPayOrderModel and the "yymgOrderPay" action.
    public void startYymgPay() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                // Replaces the yymg model. The preload from initData no longer overwrites it,
                // because it only fills a null field.
                yymgPayOrderModel = new PayOrderModel_();
                {
                    yymgPayOrderModel.setOrder_sn(orderSn);
                    // orderSn and paymentType are the same fields that the normal flow sends; only
                    // the model field and the action differ.
                    yymgPayOrderModel.setPayment_type(paymentType);
                    ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                    {
                        progressDialogActionHolder.init();
                        progressDialogActionHolder.message(payProgressMessage);
                        progressDialogActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                                {
                                    putModelActionHolder.init(yymgPayOrderModel);
                                    putModelActionHolder.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success and failure both close the progress dialog
                                            // first, whatever the code.
                                            dialog.dismiss();
                                            if (yymgPayOrderModel.getCode() == 1) {

                                                String thirdUrl;
                                                Intent intent;
                                                String url;
                                                // The branches match startNormalPay exactly, reading
                                                // thirdUrl from yymgPayOrderModel.getData().
                                                if (paymentType.equals("kqPay")) {

                                                    thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {

                                                        thirdPartyLaunched = true;
                                                        intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        url = thirdUrl;
                                                        Uri content_url = Uri.parse(url);
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                } else if (paymentType.equals("yeepay")) {
                                                    thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {

                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel);



                                                    }
                                                } else if (paymentType.equals("redSc")) {
                                                    thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {

                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel, 0x40);



                                                    }
                                                } else {

                                                    // Pingpp receives the yymg reply data as JSON.
                                                    Pingpp.createPayment(OrderConfirmFragment_.this, new Gson().toJson(yymgPayOrderModel.getData()));
                                                }
                                            } else {
                                                {
                                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                    {
                                                        toastActionHolder.init(yymgPayOrderModel.getMsg());
                                                        toastActionHolder.build(null);
                                                        toastActionHolder.execute();
                                                    }
                                                }
                                            }
                                        }
                                    }, new OnFailedRunnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            {
                                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                {
                                                    toastActionHolder.init(payErrorMessage);
                                                    toastActionHolder.build(null);
                                                    toastActionHolder.execute();
                                                }
                                            }
                                        }
                                    });
                                    // The action "yymgOrderPay" matches the initData preload for
                                    // this field.
                                    putPayOrderYymg("", "yymgOrderPay", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                                    putModelActionHolder.execute();
                                }
                            }
                        }, null, null);
                        dialog = progressDialogActionHolder.dialog();
                        progressDialogActionHolder.execute();
                    }
                }
            }
        }.run();

    }

    @Override
    public void payYymgOrder() {
        // The base-class entry point for the yymg pay type chosen in submitOrderNumber.
        startYymgPay();
    }

    // Sends yymgPayOrderModel on a background thread. A null result from putModel_ is reported as
    // a failure.
    void putPayOrderYymg(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (yymgPayOrderModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"yymgPayOrderModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Pays an existing order. It sends both order_id and order_sn, and reads the payment data from
    // getCharge() instead of getData().
    public void startPayByCode() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                // Replaces payByCodeModel. orderId comes from the "order_id" argument. orderSn
                // comes either from the "order_sn" argument or from an earlier createOrder reply.
                payByCodeModel = new PayOrderByCodeModel_();
                {
                    payByCodeModel.setOrder_id(orderId);
                    payByCodeModel.setOrder_sn(orderSn);
                    payByCodeModel.setPayment_type(paymentType);
                    ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                    {
                        progressDialogActionHolder.init();
                        progressDialogActionHolder.message(payProgressMessage);
                        progressDialogActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                                {
                                    putModelActionHolder.init(payByCodeModel);
                                    putModelActionHolder.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is closed before the code is checked, so
                                            // it never stays open after a reply.
                                            dialog.dismiss();
                                            if (payByCodeModel.getCode() == 1) {
                                                String thirdUrl;
                                                Intent intent;
                                                String url;
                                                if (paymentType.equals("kqPay")) {
                                                    thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        thirdPartyLaunched = true;
                                                        intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        url = thirdUrl;
                                                        Uri content_url = Uri.parse(url);
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                } else if (paymentType.equals("yeepay")) {
                                                    thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel);
                                                    }
                                                } else if (paymentType.equals("redSc")) {
                                                    thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                                                    if (!TextUtils.isEmpty(thirdUrl)) {
                                                        OpenUrlModel openUrlModel = new OpenUrlModel("订单支付", thirdUrl);
                                                        HybridJumper.openUrl(OrderConfirmFragment_.this, openUrlModel, 0x40);
                                                    }
                                                } else {
                                                    // Pingpp receives the charge object as JSON. The
                                                    // other two pay flows send their data object
                                                    // instead.
                                                    Pingpp.createPayment(OrderConfirmFragment_.this, new Gson().toJson(payByCodeModel.getCharge()));
                                                }
                                            } else {
                                                {
                                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                    {
                                                        // A code other than 1 shows the server message from
                                                        // payByCodeModel.
                                                        toastActionHolder.init(payByCodeModel.getMsg());
                                                        toastActionHolder.build(null);
                                                        toastActionHolder.execute();
                                                    }
                                                }
                                            }
                                        }
                                    }, new OnFailedRunnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            {
                                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                {
                                                    toastActionHolder.init(payErrorMessage);
                                                    toastActionHolder.build(null);
                                                    toastActionHolder.execute();
                                                }
                                            }
                                        }
                                    });
                                    // The action "payOrderByCode" matches the initData preload for
                                    // this field.
                                    putPayOrderByCode("", "payOrderByCode", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                                    putModelActionHolder.execute();
                                }
                            }
                        }, null, null);
                        dialog = progressDialogActionHolder.dialog();
                        progressDialogActionHolder.execute();
                    }
                }
            }
        }.run();
    }

    @Override
    public void payOrderByCode() {
        // The base-class entry point for the "type_pay_code" mode.
        startPayByCode();
    }

    // Sends payByCodeModel on a background thread. A null result from putModel_ is reported as a
    // failure.
    void putPayOrderByCode(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (payByCodeModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"payOrderByCodeModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Loads the available payment codes behind a progress dialog and shows only the matching radio
    // buttons.
    public void loadPayCodes() {
        // The anonymous Runnable holds the dialog and the list that the callbacks share, and runs
        // at once on the caller's thread.
        new Runnable() {
            // Set after the holder is built and before it is executed; both callbacks then dismiss
            // it.
            Dialog progressDialog;
            // The list from the last successful reply; it is read only inside the success
            // callback.
            List<PayCodeBean> payCodes;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                {
                    progressDialogActionHolder.init();
                    progressDialogActionHolder.message(payProgressMessage);
                    progressDialogActionHolder.build(new Runnable() {
                        @Override
                        public void run() {
                            LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
                            {
                                // Passes payCodeModel as it is at this moment. The field is
                                // replaced when loadPayCode finishes.
                                loadModelActionHolder.init(payCodeModel);
                                loadModelActionHolder.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Nothing from the reply is applied unless the dialog
                                        // reference was captured.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                            // Only code 1 with a non-empty list changes the
                                            // buttons. Any other reply leaves every button's
                                            // visibility and checked state as it was.
                                            if (payCodeModel.getCode() == 1) {
                                                payCodes = payCodeModel.getData();
                                                if (payCodes != null && !payCodes.isEmpty()) {
                                                    // The first supported code in server order becomes
                                                    // the default when no paymentType is set. Later
                                                    // codes only make their button visible.
                                                    for (PayCodeBean payCode : payCodes) {
                                                        // A string switch compares with equals, so a code
                                                        // must match exactly, case included, and a null code
                                                        // throws NullPointerException. For example, take a
                                                        // reply listing "kqPay" and then "pingAlipay" while
                                                        // paymentType is empty. It checks kqRadio and sets
                                                        // "kqPay", and the later pingAlipay entry only makes
                                                        // alipayRadio visible.
                                                        switch (payCode.getCode()) {
                                                            case "pingAlipay":
                                                                alipayRadio.setVisibility(View.VISIBLE);
                                                                if (TextUtils.isEmpty(paymentType)) {
                                                                    // setChecked fires onAlipayChecked through the
                                                                    // listener from onViewChanged. paymentType is
                                                                    // assigned right after, so this value replaces
                                                                    // anything that handler stored.
                                                                    alipayRadio.setChecked(true);
                                                                    // The stored type names differ from the server
                                                                    // codes: "pingAlipay" becomes "alipay" and "pingWx"
                                                                    // becomes "ping_wx".
                                                                    paymentType = "alipay";
                                                                }
                                                                break;
                                                            case "pingWx":
                                                                // Only this case checks its button for null before
                                                                // using it.
                                                                if (wxRadio != null) {
                                                                    wxRadio.setVisibility(View.VISIBLE);
                                                                    if (TextUtils.isEmpty(paymentType)) {
                                                                        wxRadio.setChecked(true);
                                                                        paymentType = "ping_wx";
                                                                    }
                                                                }
                                                                break;
                                                            case "kqPay":
                                                                kqRadio.setVisibility(View.VISIBLE);
                                                                if (TextUtils.isEmpty(paymentType)) {
                                                                    kqRadio.setChecked(true);
                                                                    paymentType = "kqPay";
                                                                }
                                                                break;
                                                            case "redSc":
                                                                redScRadio.setVisibility(View.VISIBLE);
                                                                // The label for this button comes from the server
                                                                // name, not from the layout.
                                                                redScRadio.setText(payCode.getName());
                                                                if (TextUtils.isEmpty(paymentType)) {
                                                                    redScRadio.setChecked(true);
                                                                    paymentType = "redSc";
                                                                }
                                                                break;
                                                            // Codes with no matching button are ignored.
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new OnFailedRunnable() {
                                    @Override
                                    public void run() {
                                        // On failure only the dialog is closed. No message is
                                        // shown and the buttons are left as they were.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                                // loadPayCode assigns payCodeModel before it calls the done
                                // runnable, so the success callback above reads this reply.
                                loadPayCode(getActivity(), "", "payCode", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                                loadModelActionHolder.execute();
                            }
                        }
                    }, null, null);
                    progressDialog = progressDialogActionHolder.dialog();
                    progressDialogActionHolder.execute();
                }
            }
        }.run();
    }

    @Override
    public void loadPayMethods() {
        // The base-class entry point; the work is in loadPayCodes.
        loadPayCodes();
    }

    // Loads the settlement for the cart. It binds the data on code 1. Otherwise it steers the user
    // to the address screens or back, depending on the code and the server message.
    public void submitSettlement(final String uid, final String ticket, final String cart_ids, final String direct) {
        new Runnable() {
            // The arguments are copied into fields of the runnable so the nested callbacks can
            // read them.
            String uidCopy = uid;
            String ticketCopy = ticket;
            String cartIdsCopy = cart_ids;
            String directCopy = direct;
            // Reply code from the settlement callback, used only to choose the branch below.
            int code;

            @Override
            public void run() {
                // Posted to the UI thread before the request starts. The success callback and the
                // failure toast's callback both hide it.
                showLoading();
                // A new model for each call. The success and failure callbacks read this field, so
                // they act on the newest settlement request.
                settlementModel = new SettlementBeanModel_();
                {
                    settlementModel.setUid(uidCopy);
                    settlementModel.setTicket(ticketCopy);
                    settlementModel.setCart_ids(cartIdsCopy);
                    // Concatenating with "" turns a null direct into the text "null".
                    settlementModel.setDirect("" + directCopy);
                    // The address id comes from the fragment state, not from the arguments.
                    settlementModel.setSid(addressId);
                    // Traces the request values under fixed tags; direct is concatenated the same
                    // way as above.
                    Log.e("cart_ids", cartIdsCopy);
                    Log.e("uid", uidCopy);
                    Log.e("direct", "" + directCopy);
                    Log.e("sid", addressId);
                    PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                    {
                        putModelActionHolder.init(settlementModel);
                        putModelActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                code = settlementModel.getCode();
                                if (code == 1) {
                                    Log.e("SettlementBeanModel", settlementModel.getMsg());
                                    // These traces read the two coupon lists in the reply before
                                    // bindSettlement receives the data.
                                    Log.e("SettlementBeanModel", settlementModel.getData().getPtList().getNone_use().size() + "");
                                    Log.e("SettlementBeanModel", settlementModel.getData().getPtList().getUse().size() + "");
                                    // bindSettlement is not defined in this class. It receives the
                                    // reply data, and code 1 is the only path that fills the
                                    // screen.
                                    bindSettlement(settlementModel.getData());
                                } else if (code == 2000) {
                                    // Code 2000 shows a dialog that cannot be cancelled, and
                                    // confirming it leaves the screen through handleBackPressed.
                                    DialogUtils.showNonCancelableConfirmDialog(getContext(), settlementModel.getMsg(), new DialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog, int which) {
                                            handleBackPressed();
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(settlementModel.getMsg())) {
                                    // Any exception while building these dialogs is swallowed, so
                                    // the user may see nothing.
                                    try {

                                        // The exact empty-address message ("收货地址为空,请先添加收货地址")
                                        // opens the new-address page with request code 6, and
                                        // hides the delivery block until data comes back.
                                        if (settlementModel.getMsg().equals("收货地址为空,请先添加收货地址")) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setMessage(settlementModel.getMsg());
                                            dialog.setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://newaddress");
                                                            HybridJumper.openActivity(OrderConfirmFragment_.this.getActivity(), openActivityModel, 6);
                                                            deliveryLayout.setVisibility(View.GONE);

                                                        }
                                                    }
                                            );
                                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    handleBackPressed();
                                                }
                                            });
                                            dialog.create().show();

                                        } else if (settlementModel.getMsg().indexOf("对不起") == -1 && settlementModel.getMsg().indexOf("地址信息错误") == -1 && settlementModel.getMsg().indexOf("不在配送范围内") == -1) {
                                            Toast.makeText(getActivity(), settlementModel.getMsg(), Toast.LENGTH_LONG).show();
                                        } else {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setMessage(settlementModel.getMsg());
                                            dialog.setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://address");
                                                            // Passes 5 here, where the new-address dialog above
                                                            // passes 6, and hides the delivery block in the same
                                                            // way.
                                                            HybridJumper.openActivity(OrderConfirmFragment_.this.getActivity(), openActivityModel, 5);
                                                            deliveryLayout.setVisibility(View.GONE);

                                                        }
                                                    }
                                            );
                                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancelling leaves the confirmation screen, as in
                                                    // the new-address dialog.
                                                    handleBackPressed();
                                                }
                                            });
                                            dialog.create().show();
                                        }

                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                {
                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                    {
                                        // On failure, the toast shows the settlement message, and
                                        // the loading indicator is hidden after the toast.
                                        toastActionHolder.init(settlementModel.getMsg());
                                        toastActionHolder.build(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                            }
                                        });
                                        toastActionHolder.execute();
                                    }
                                }
                            }
                        });
                        // The action "settlementcart" matches the one that getSettlement loads
                        // with.
                        putSettlement("", "settlementcart", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                        putModelActionHolder.execute();
                    }
                }
            }
        }.run();
    }

    @Override
    public void loadSettlement(final String uid, final String ticket, final String cart_ids, final String direct) {
        // The base-class entry point; the request is built in submitSettlement.
        submitSettlement(uid, ticket, cart_ids, direct);
    }

    // Sends settlementModel on a background thread. A null result from putModel_ is reported as a
    // failure.
    void putSettlement(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (settlementModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"SettlementBeanModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    public void loadCouponList() {
        // CouponLoadTask is not defined in this class. It receives this fragment, and its run
        // executes at once on the calling thread.
        new CouponLoadTask(this).run();
    }

    @Override
    public void loadCoupons() {
        // The base-class entry point for reloading coupons.
        loadCouponList();
    }

    // Claims one coupon for the current user. AppGlobals.currentUser must be set before this is
    // called.
    public void claimCoupon2(String cpn_id) {
        // Shown before the model is built. The success callback and the failure toast's callback
        // both hide it.
        showLoading();

        claimCouponModel = new NoDataModel_();
        {
            claimCouponModel.setUid(AppGlobals.currentUser.getUid());
            claimCouponModel.setTicket(AppGlobals.currentUser.getTicket());
            // cpn_id is the only value that comes from the caller; uid and ticket come from the
            // global user.
            claimCouponModel.setCpnId(cpn_id);
            PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
            {
                putModelActionHolder.init(claimCouponModel);
                putModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (claimCouponModel.getCode() == 1) {
                            // On code 1 the server message is replaced with "领取成功". Either way the
                            // message is shown as a toast.
                            claimCouponModel.setMsg("领取成功");
                        }
                        {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                            {
                                // On code 1 the toast shows "领取成功"; otherwise it shows the
                                // server's own message.
                                toastActionHolder.init(claimCouponModel.getMsg());
                                toastActionHolder.build(null);
                                toastActionHolder.execute();
                            }
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                            {
                                // A failed request shows the generic error string resource, not
                                // the model message.
                                toastActionHolder.init(R.string.toast_error_message);
                                toastActionHolder.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                });
                                toastActionHolder.execute();
                            }
                        }
                    }
                });
                // The action "getCoupon" matches the one that getCoupon loads with.
                putCoupon("", "getCoupon", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                putModelActionHolder.execute();
            }
        }
    }

    @Override
    public void claimCoupon(String cpn_id) {
        // The base-class entry point; the claim is built in claimCoupon2.
        claimCoupon2(cpn_id);
    }

    // Sends claimCouponModel on a background thread. A null result from putModel_ is reported as a
    // failure.
    void putCoupon(String tag, String action, String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedF = (onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (claimCouponModel.putModel_(tag, action, extra) == null) {
                                if (onFailedF != null) {
                                    onFailedF.onFailed(new RuntimeException("Put operation over field \"getCouponModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedF != null) {
                                onFailedF.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Builds the fragment with its arguments under the same keys that readArguments reads.
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderConfirmFragment> {
        @Override
        public OrderConfirmFragment build() {
            // build() always returns the OrderConfirmFragment_ subclass, so the generated
            // lifecycle code above runs.
            OrderConfirmFragment_ fragment_ = new OrderConfirmFragment_();
            // The arguments are attached before the fragment is added, so readArguments in
            // onCreate reads them.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each with* method stores one string under the key that readArguments looks for. For
         * example, withOrderSn("A1") puts "A1" under "order_sn", and onCreate copies it into
         * orderSn.
         */
        public FragmentBuilder_ withOrderSn(String orderSn) {
            args.putString("order_sn", orderSn);
            return this;
        }

        public FragmentBuilder_ withPayAmount(String payAmount) {
            args.putString("pay_amount", payAmount);
            return this;
        }

        /**
         * The value becomes payMode. If it is not one of the three type_pay_* names, no payment
         * starts after createOrder succeeds with a non-balance choice.
         */
        public FragmentBuilder_ withType(String type) {
            args.putString("type", type);
            return this;
        }

        public FragmentBuilder_ withOrderId(String orderId) {
            args.putString("order_id", orderId);
            return this;
        }

        /**
         * Stored under "direct", which is also a route parameter, so a routed open can supply it
         * in the same way.
         */
        public FragmentBuilder_ withDirect(String direct) {
            args.putString("direct", direct);
            return this;
        }

        public FragmentBuilder_ withCartIds(String cartIds) {
            args.putString("cart_ids", cartIds);
            return this;
        }
    }
}
