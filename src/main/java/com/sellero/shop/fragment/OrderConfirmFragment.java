/*
 * Runs the order-confirmation screen: it loads a settlement summary for the routed cart ids, lets
 * the user adjust coupons, points and payment method, then creates the order and starts payment.
 * On start, initViews calls loadPayMethods to reveal the offered payment radios and loadSettlement
 * to fetch the summary, which bindSettlement writes into the views and into the shared coupon,
 * score and balance fields. Coupon and address pages report back through onFragmentResult, which
 * either re-prices with applyCoupons or reloads the settlement. The order button calls
 * createOrder, which hands balance payments to a password dialog whose reply is processed in
 * handler, and routes every other method through payOrder, payYymgOrder or payOrderByCode
 * according to payMode. External payment results arrive in onActivityResult, where success goes
 * through loadCoupons and any coupon dialogs before the success page.
 */
package com.sellero.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.SettlementAdapter;
import com.sellero.shop.bean.SettlementBean;
import com.sellero.shop.bean.UseBean;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.chatui.PasswordDialog;
import com.sellero.shop.fragment.codepay.CodePayResultFragment;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.order.OrderMainFragment;
import com.sellero.shop.fragment.order.OrderMainFragment_;
import com.sellero.shop.fragment.pay.PayResultFragment_;
import com.sellero.shop.fragment.pay.view.PayResultHeaderView_;
import com.sellero.shop.rpc.Choosecoupons_;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.CreateOrderNumber_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PayCodeModel_;
import com.sellero.shop.rpc.PayOrderByCodeModel_;
import com.sellero.shop.rpc.PayOrderModel_;
import com.sellero.shop.rpc.SettlementBeanModel_;
import com.sellero.shop.rpc.bean.CouponBean;
import com.sellero.shop.rpc.bean.PayCodeBean;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HttpClient;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;

/**
 * 订单确认页面
 */
@com.github.mzule.activityrouter.annotation.Router(value = "confirmation", stringParams = {"cart_ids", "direct"})
@EFragment(R.layout.fragment_confirmation_of_order)
public class OrderConfirmFragment extends BaseFragment implements SettlementAdapter.SettlementListener {
    // Values for payMode; createOrder compares payMode against these three to pick payOrder,
    // payYymgOrder or payOrderByCode, and initViews falls back to TYPE_PAY_NORMAL when no mode was
    // passed in.
    public static final String TYPE_PAY_NORMAL = "type_pay_normal";
    public static final String TYPE_PAY_YYMG = "type_pay_yymg";
    public static final String TYPE_PAY_CODE = "type_pay_code";
    // Hidden when the user leaves for an address page and shown again by bindSettlement once a
    // settlement has loaded.
    @ViewById
    LinearLayout deliveryLayout;
    @ViewById
    RelativeLayout addressLayout;
    // Shown only when the settlement holds at least one usable platform coupon; its click opens
    // the coupon page with request code 4.
    @ViewById
    RelativeLayout couponLayout;
    // Read from AppGlobals.currentUser in initViews before the first loadSettlement call, then
    // passed into the settlement, coupon-choice and order requests.
    String uid;
    String ticket;
    // Routed string parameter; it is sent with the settlement, coupon-choice and order-creation
    // requests.
    @FragmentArg
    String cart_ids;
    // loadSettlement replaces this with a new instance on each call, and the no-coupon switch
    // later reads its none-can message from the latest response.
    @ServerModel
    @Model(orderBy = "settlementcart", lazy = true, async = true)
    SettlementBeanModel_ settlementModel;
    // Rebuilt by claimCoupon for each coupon the user claims after payment.
    @ServerModel
    @Model(orderBy = "getCoupon", lazy = true, async = true)
    NoDataModel_ claimCouponModel;

    // Loaded by loadCoupons after a successful payment; its query carries an order_sn placeholder.
    @ServerModel
    @Model(orderBy = "getCouponFirst", lazy = true, query = "order_sn={order_sn}", async = true)
    CouponModel_ couponListModel;
    // Shown by the order button and dismissed by createOrder once the order request returns.
    public Dialog loadingDialog;
    @Model(orderBy = "createordernumber", lazy = true, async = true)
    @ServerModel
    CreateOrderNumber_ orderNumberModel;
    @Model(orderBy = "choosecoupons", lazy = true, async = true)
    @ServerModel
    Choosecoupons_ chooseCouponsModel;
    // Shown by showLoading and closed by hideLoading; the payment methods use their own local
    // progress dialogs instead.
    public Dialog waitDialog;
    // String forms of the cash and lurpak balances stored by bindSettlement; updateTotalState
    // parses them and createOrder compares them against the zero texts "0.00" and "0.0000".
    String cashBalance, lurpakBalance;
    String reservedText;
    // "1" when the cash radio was last checked and "2" for the integral radio; it picks the
    // password dialog message and becomes pay_type in the balance payment request.
    String balanceType;

    @Model(orderBy = "payOrderByCode", async = true)
    @ServerModel
    PayOrderByCodeModel_ payByCodeModel;
    @Model(orderBy = "orderPay", async = true)
    @ServerModel
    PayOrderModel_ payOrderModel;
    @Model(orderBy = "yymgOrderPay", async = true)
    @ServerModel
    PayOrderModel_ yymgPayOrderModel;
    // Payment code sent with each payment request; the payment methods branch on it, treating
    // "kqPay", "yeepay" and "redSc" specially and passing anything else to Pingpp.
    String paymentType;
    @ViewById
    Switch allowScoreSwitch;
    // Keyed by seller id with the chosen shop coupon id as value, so a seller holds at most one
    // coupon; platformCouponMap is keyed by order id with the coupon code as value.
    HashMap<String, String> sellerCouponMap;
    HashMap<String, String> platformCouponMap;
    @StringRes
    String payProgressMessage;
    @StringRes
    String payErrorMessage;
    @Model(orderBy = "payCode", lazy = true, async = true)
    @ServerModel
    PayCodeModel_ payCodeModel;
    // Adapter of the goods list; it reports coupon taps through this fragment's SettlementListener
    // methods and receives re-priced shop totals through updateCoupon.
    SettlementAdapter couponAdapter;
    private SettlementBean settlement;
    // Usable and unusable platform coupons from the last settlement, handed to the coupon page
    // through AppConstants when couponLayout is tapped.
    private List<UseBean> usableCoupons;
    private List<UseBean> unusableCoupons;
    @ViewById
    Switch noCouponSwitch;
    @ViewById
    ImageView closeIcon;
    @ViewById
    TextView warningText;
    @ViewById
    TextView receiverText;
    @ViewById
    TextView phoneText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView totalMoneyText;
    @ViewById
    TextView integralText;
    @ViewById
    TextView integralDeductText;
    @ViewById
    TextView goodsCountText;
    @ViewById
    TextView promoText;
    @ViewById
    TextView couponMoneyText;
    @ViewById
    TextView scoreHintText;
    @ViewById
    RadioButton alipayRadio;
    @ViewById
    RadioButton wxRadio;
    @ViewById
    RadioButton kqRadio;
    @ViewById
    RadioButton redScRadio;
    @ViewById
    RadioButton cashRadio;
    @ViewById
    RadioButton integralRadio;
    // Set from the order-creation response and then used by every payment request, the result
    // pages and the coupon list.
    @FragmentArg
    String orderSn;
    @FragmentArg
    String totalMoney;
    @FragmentArg
    String payMode;
    // Sent only by payOrderByCode, together with orderSn.
    @FragmentArg
    String orderId;
    // Sent as the direct flag to settlement and order creation; it stays "-1" unless the router or
    // builder supplies one.
    @FragmentArg
    String directFlag = "-1";
    // 0 means a balance payment through the password dialog, 1 means an external method; the cash
    // and integral radio listeners set 0, the other radios and showSafePasswordDialog set 1.
    int payChoice = 1;
    // Sent as sid; it starts as "0", is replaced by the address id from each bound settlement, and
    // by the sid returned from the address picker.
    String addressId = "0";
    // Money the available points would cover, from the last settlement or coupon choice; the score
    // switch adds it back to totalPayable when turned off.
    Double deductMoney = 0.0;
    // Amount due as a number; it drives updateTotalState and is saved with the order info on a
    // failed payment.
    Double totalPayable = 0.0;
    boolean paymentSuccess = false;
    boolean thirdPartyLaunched = false;
    // Comma-joined "orderId_code" pairs from onCouponChanged; loadOrderPage passes it as the
    // user_remarks argument of createOrder.
    String platformCouponParam = "";
    // Code of the chosen platform coupon, seeded from the settlement's selected coupon and
    // replaced after a successful platform coupon choice.
    String platformCouponCode = "";
    // Comma-joined "sellerId_couponId" pairs, sent as coupons when the order is created.
    String sellerCouponParam = "";
    // "1" or "0" for whether points are used; sent as is_allow with coupon choices and order
    // creation.
    String useScoreFlag = "0";
    // Gift-point figures for the points-on and points-off cases; the score switch shows one or the
    // other without a new request.
    String score = "";
    String noScore = "";
    @ViewById
    RecyclerView goodsList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Called by the adapter for a shop's coupon row; it stores the coupon lists and paging values
    // in static AppConstants fields and opens the coupon page with request code 3, whose result
    // lands in onFragmentResult.
    @Override
    public void onCouponSelect(Context ctx, List<UseBean> beanHistory, List<UseBean> pending, int counts, int pageNo) {
        AppConstants.pendingUseBeans = pending;
        AppConstants.useBeanHistory = beanHistory;
        AppConstants.currentPageNo = 1;
        AppConstants.pageSize = counts;
        AppConstants.pageCount = pageNo;
        OpenActivityModel model = new OpenActivityModel("bwsc://confirm_order_coupon");
        HybridJumper.openActivity(getActivity(), model, 3);
    }

    // Records the code chosen for one order id, overwriting any earlier code for it, and rebuilds
    // platformCouponParam from the whole map, so the pair order follows HashMap iteration, not the
    // order of choices.
    @Override
    public void onCouponChanged(Context ctx, int order_id, String code) {
        platformCouponMap.put(order_id + "", code);
        // 拼接为 key_value,key_value 形式，跳过空值
        StringBuffer platformCouponChange = new StringBuffer();
        for (String key : platformCouponMap.keySet()) {
            if (!TextUtils.isEmpty(platformCouponMap.get(key))) {
                platformCouponChange.append(key + "_" + platformCouponMap.get(key) + ",");
            }

        }
        // Drops the trailing comma; e.g. entries {12 -> "A", 15 -> ""} give "12_A", and a map
        // whose codes are all empty gives an empty string.
        if (platformCouponChange.length() > 0) {
            platformCouponParam = platformCouponChange.substring(0, platformCouponChange.length() - 1);
        } else {
            platformCouponParam = "";
        }

        Log.e("stringbuffer", platformCouponParam);
    }

    // Request codes: 3 is a shop coupon, 4 a platform coupon, 5 the address picker and 6 the
    // new-address page; results with null data are ignored for 3 and 4, while 5 and 6 still reload
    // the settlement.
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (3 == requestCode) {
            if (data != null) {
                String sellerId = data.getString("seller_id");
                String id = data.getString("id");
                String money = data.getString("desc");
                int order_id = data.getInt("position");
                Log.e("店铺优惠券", sellerId + "_" + id);
                // Replaces any earlier coupon for the same seller before the whole map is joined,
                // so the request always carries every seller's current choice.
                sellerCouponMap.put(sellerId, id);
                StringBuffer sellerCouponChange = new StringBuffer();
                for (String key : sellerCouponMap.keySet()) {
                    sellerCouponChange.append(key + "_" + sellerCouponMap.get(key) + ",");
                }
                // The map holds at least the entry just put, so the buffer is never empty and
                // removing its last comma cannot fail.
                String sellerCoupon = sellerCouponChange.substring(0, sellerCouponChange.length() - 1);
                Log.e("店铺优惠券", sellerCoupon);
                applyCoupons(uid, cart_ids, sellerCoupon, useScoreFlag, "", money, order_id, true);
            }


        } else if (4 == requestCode) {
            if (data != null) {
                String code = data.getString("code");
                String money = data.getString("desc");
                Log.e("平台优惠券", code);
                // Order id 0 and an empty seller change mark this as a platform choice;
                // applyCoupons then updates couponMoneyText instead of a goods row.
                applyCoupons(uid, cart_ids, "", useScoreFlag, code, money, 0, false);
            }

        } else if (5 == requestCode) {
            if (data != null) {
                // The chosen address id replaces addressId before the reload, so the settlement is
                // priced for that address.
                addressId = data.getString("sid");
            }
            loadSettlement(uid, ticket, cart_ids, directFlag);
        } else if (6 == requestCode) {
            // Reloads with the current addressId; bindSettlement then takes the address id the
            // server returns.
            loadSettlement(uid, ticket, cart_ids, directFlag);
        }

    }

    // Posts the current coupon and points choice for the cart and, on code 1, refreshes the total,
    // the points deduction and the gift-point hint from the response. Only after success does it
    // store the seller string or platform code for order creation, so a rejected choice keeps the
    // previous values and just shows the server message.
    void applyCoupons(String uid, String cart_ids, String seller_coupon_change, String is_allow, String platform_coupon_code, final String desc, final int order_id, final boolean isSeller) {
        // A new model per call keeps the fields of an earlier response out of this one.
        chooseCouponsModel = new Choosecoupons_();
        chooseCouponsModel.setUid(uid);
        chooseCouponsModel.setCart_ids(cart_ids);
        chooseCouponsModel.setSellerCouponChange(seller_coupon_change);
        chooseCouponsModel.setIs_allow(is_allow);
        chooseCouponsModel.setPlatformCouponCode(platform_coupon_code);
        Log.e("kkkkkk----cart_ids", cart_ids);
        Log.e("kkkkkk----uid", uid);
        Log.e("kk-seller_coupon_change",seller_coupon_change);
        Log.e("kkkkkk----is_allow", is_allow);
        Log.e("kk-platform_coupon_code", platform_coupon_code);

        Action.$PutModel(chooseCouponsModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(chooseCouponsModel.getMsg());
            hideLoading();
        }
        hideLoading();

        if (chooseCouponsModel.getCode() == 1) {
            Log.e("kk-", chooseCouponsModel.getData().getTotalMoney());
            Log.e("kk-", chooseCouponsModel.getData().getLast_integral_all());
            Log.e("kk-", chooseCouponsModel.getData().getLast_integral_cost_money_all());
            Log.e("kk-", desc);
            // totalPayable must be updated before updateTotalState so the balance radios are
            // enabled or disabled against the new total.
            totalPayable = Double.valueOf(chooseCouponsModel.getData().getTotalMoney());
            updateTotalState();
            totalMoney = chooseCouponsModel.getData().getTotalMoney();
            totalMoneyText.setText("¥" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(chooseCouponsModel.getData().getTotalMoney())));
            deductMoney = Double.valueOf(chooseCouponsModel.getData().getLast_integral_cost_money_all());
            integralDeductText.setText("可用" + chooseCouponsModel.getData().getLast_integral_all() + "积分抵扣" + chooseCouponsModel.getData().getLast_integral_cost_money_all() + "元");
            score = chooseCouponsModel.getData().getScore();
            noScore = chooseCouponsModel.getData().getNoscore();
            // The flag passed in, not the switch state, chooses which gift-point figure is shown.
            if (is_allow.equals("1")) {
                scoreHintText.setText("预计赠送" + chooseCouponsModel.getData().getScore() + "银积分");
            } else {
                scoreHintText.setText("预计赠送" + chooseCouponsModel.getData().getNoscore() + "银积分");
            }

            if (isSeller) {
                Log.e("kk-", chooseCouponsModel.getData().getSellerTotalMoney());
                // seller_coupon_change is the joined string of every seller's coupon, so it
                // replaces the whole stored parameter.
                sellerCouponParam = seller_coupon_change;
                couponAdapter.updateCoupon(desc, chooseCouponsModel.getData().getSellerTotalMoney(), order_id);
            } else {
                platformCouponCode = platform_coupon_code;
                couponMoneyText.setText(desc);
            }
        } else {
            Toast.makeText(getActivity(), chooseCouponsModel.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    // Bound to the order button; note that the platform coupon pairs travel in the user_remarks
    // argument of createOrder.
    @Click
    void loadOrderPage() {
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "加载中...");
        createOrder(uid, addressId, cart_ids, platformCouponCode, sellerCouponParam, useScoreFlag, directFlag, platformCouponParam);
    }

    // Posted to the UI thread and dropped once the view is destroyed, so worker-thread callbacks
    // such as the password request can call this pair directly.
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showLoading() {
        waitDialog = DialogUtils.showLoadingDialog(getContext(), "加载中...");
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void hideLoading() {
        DialogUtils.dismissDialog(waitDialog);
    }

    // Creates the order from the current address, cart, coupons and points flag with pt fixed at
    // "6". On code 1 it stores the order number and amount, then either checks balances and opens
    // the password dialog when payChoice is 0 or dispatches on payMode; any other code shows the
    // server message.
    void createOrder(String uid, String sid, String cart_ids, String platform_coupon, String coupons, String is_allowe, String direct, String user_remarks) {
        orderNumberModel = new CreateOrderNumber_();
        orderNumberModel.setUid(uid);
        orderNumberModel.setCart_ids(cart_ids);
        orderNumberModel.setSid(sid);
        orderNumberModel.setPlatform_coupon(platform_coupon);
        orderNumberModel.setCoupons(coupons);
        orderNumberModel.setIs_allow(is_allowe);
        orderNumberModel.setDirect(direct);
        orderNumberModel.setPt("6");
        orderNumberModel.setUser_remarks(user_remarks);
        Log.e("kkkkk-uid", uid + "------");
        Log.e("kkkkk-sid", sid + "------");
        Log.e("kkkkk-cart_ids",cart_ids+"------");
        Log.e("kkkkk-platform_coupon",platform_coupon+"------");
        Log.e("kkkkk-coupons",coupons+"------");
        Log.e("kkkkk-is_allowe",is_allowe+"------");
        Log.e("kkkkk-direct", direct + "------");
        Log.e("pt", "6------");
        Log.e("user_remarks", user_remarks);

        Action.$PutModel(orderNumberModel);
        if (Action.PutModel.Failed) {
            DialogUtils.dismissDialog(loadingDialog);
            hideLoading();
            Action.$Toast(orderNumberModel.getMsg());
        }
        hideLoading();
        DialogUtils.dismissDialog(loadingDialog);
        if (orderNumberModel.getCode() == 1) {
            orderSn = orderNumberModel.getData().getOrder_sn();
            totalMoney = orderNumberModel.getData().getOrder_money();
            if (payChoice == 0) {
                Log.e("kkkkkkkkkkkkk", cashBalance + "====" + lurpakBalance);
                // The balances are compared as exact zero texts, so a tiny non-zero balance still
                // reaches the password dialog, where the server decides.
                if (cashBalance.equals("0.00") && balanceType.equals("1")) {
                    Toast.makeText(getActivity(), "商城余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
                } else if (lurpakBalance.equals("0.0000") && balanceType.equals("2")) {
                    Toast.makeText(getActivity(), "金积分余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
                } else {
                    showSafePasswordDialog(balanceType, totalMoney);
                }

            } else {
                // payMode is set to TYPE_PAY_NORMAL by initViews when empty, and by the alipay and
                // wx radios when they are checked.
                if (payMode.equals(TYPE_PAY_NORMAL)) {
                    payOrder();
                } else if (payMode.equals(TYPE_PAY_YYMG)) {
                    payYymgOrder();
                } else if (payMode.equals(TYPE_PAY_CODE)) {
                    payOrderByCode();
                }
            }
        } else {
            Toast.makeText(getActivity(), orderNumberModel.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    // Requests payment data for orderSn using paymentType. For "kqPay" the returned third-party
    // URL opens in an external viewer, for "yeepay" in the in-app web page, for "redSc" in the web
    // page with request code 64; any other type has the response data serialised to JSON with Gson
    // and passed to Pingpp, whose result returns through onActivityResult.
    void payOrder() {
        payOrderModel = new PayOrderModel_();
        payOrderModel.setOrder_sn(orderSn);
        payOrderModel.setPayment_type(paymentType);
        Dialog waitDialog = Action.$ProgressDialog().message(payProgressMessage).dialog();
        Action.$PutModel(payOrderModel);
        if (Action.PutModel.Failed) {
            waitDialog.dismiss();
            Action.$Toast(payErrorMessage);
        }
        waitDialog.dismiss();
        // The code check runs after the progress dialog closes whether or not the request failed,
        // so a failure also ends here with the model's message.
        if (payOrderModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String thirdUrl = payOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    thirdPartyLaunched = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(thirdUrl);
                    intent.setData(content_url);
                    startActivity(intent);

                }
            } else if (paymentType.equals("yeepay")) {
                String thirdUrl = payOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
                }
            } else if (paymentType.equals("redSc")) {
                String thirdUrl = payOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
                }
            } else {
                Pingpp.createPayment(this, new Gson().toJson(payOrderModel.getData()));

            }
        } else {
            Action.$Toast(payOrderModel.getMsg());
        }
    }

    // Same flow as payOrder but through the yymgOrderPay model, chosen when payMode is
    // TYPE_PAY_YYMG.
    void payYymgOrder() {
        yymgPayOrderModel = new PayOrderModel_();
        yymgPayOrderModel.setOrder_sn(orderSn);
        yymgPayOrderModel.setPayment_type(paymentType);
        Dialog waitDialog = Action.$ProgressDialog().message(payProgressMessage).dialog();
        Action.$PutModel(yymgPayOrderModel);
        if (Action.PutModel.Failed) {
            waitDialog.dismiss();
            Action.$Toast(payErrorMessage);
        }
        waitDialog.dismiss();
        if (yymgPayOrderModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    thirdPartyLaunched = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(thirdUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (paymentType.equals("yeepay")) {
                String thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
                }
            } else if (paymentType.equals("redSc")) {
                String thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
                }
            } else {
                Pingpp.createPayment(this, new Gson().toJson(yymgPayOrderModel.getData()));
            }
        } else {
            Action.$Toast(yymgPayOrderModel.getMsg());
        }
    }

    // Code-pay variant: it also sends orderId and reads the payment details from getCharge rather
    // than getData, while getData is later handed to CodePayResultFragment in onActivityResult.
    void payOrderByCode() {
        payByCodeModel = new PayOrderByCodeModel_();
        payByCodeModel.setOrder_id(orderId);
        payByCodeModel.setOrder_sn(orderSn);
        payByCodeModel.setPayment_type(paymentType);
        Dialog waitDialog = Action.$ProgressDialog().message(payProgressMessage).dialog();
        Action.$PutModel(payByCodeModel);
        if (Action.PutModel.Failed) {
            waitDialog.dismiss();
            Action.$Toast(payErrorMessage);
        }
        waitDialog.dismiss();
        if (payByCodeModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    thirdPartyLaunched = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(thirdUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (paymentType.equals("yeepay")) {
                String thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
                }
            } else if (paymentType.equals("redSc")) {
                String thirdUrl = payByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(thirdUrl)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
                }
            } else {
                Pingpp.createPayment(this, new Gson().toJson(payByCodeModel.getCharge()));
            }
        } else {
            Action.$Toast(payByCodeModel.getMsg());
        }
    }

    // Bound to alipayRadio by name; the visibility check ignores check events from radios
    // loadPayMethods has not revealed.
    @CheckedChange
    void onAlipayChecked(boolean checked) {
        if (checked && alipayRadio.getVisibility() == View.VISIBLE) {
            paymentType = "alipay";
            payMode = TYPE_PAY_NORMAL;
            payChoice = 1;
        }
    }

    @CheckedChange
    void onWxChecked(boolean checked) {
        if (checked && wxRadio.getVisibility() == View.VISIBLE) {
            paymentType = "ping_wx";
            payMode = TYPE_PAY_NORMAL;
            payChoice = 1;
        }
    }

    @CheckedChange
    void onKqChecked(boolean checked) {
        // Unlike the alipay and wx handlers this leaves payMode unchanged, so a code-pay or yymg
        // mode keeps its own payment method.
        if (checked && kqRadio.getVisibility() == View.VISIBLE) {
            paymentType = "kqPay";
            payChoice = 1;
        }
    }

    @CheckedChange
    void onRedScChecked(boolean checked) {
        if (checked && redScRadio.getVisibility() == View.VISIBLE) {
            paymentType = "redSc";
            payChoice = 1;
        }
    }

    // Runs after views are injected. Payment methods load before the settlement so paymentType has
    // its default before any order can be placed, and uid and ticket must be read before
    // loadSettlement uses them; any exception is logged and shown as a generic toast.
    @AfterViews
    void initViews() {
        try {
            platformCouponMap = new HashMap<>();
            SpannableString warningString = new SpannableString("温馨提示：订单中含有不支持7天无理由退货的商品，请确认相关商品信息后提交订单。");
            // Colours the first five characters red and sizes the whole warning at 36 pixels.
            warningString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            warningString.setSpan(new AbsoluteSizeSpan(36), 0, warningString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            warningText.setText(warningString);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackPressed();
                }
            });
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 5; the chosen sid comes back through onFragmentResult.
                    OpenActivityModel model = new OpenActivityModel("bwsc://address");
                    HybridJumper.openActivity(getActivity(), model, 5);
                    deliveryLayout.setVisibility(View.GONE);
                }
            });
            LinearLayoutManager layoutManger = new LinearLayoutManager(getContext());
            goodsList.setLayoutManager(layoutManger);
            if (TextUtils.isEmpty(payMode)) {
                payMode = TYPE_PAY_NORMAL;
            }

            AlertDialog.Builder nextDialog = new AlertDialog.Builder(getContext());
            nextDialog.setTitle("确认要离开收银台？").
                    setMessage("您的订单在23小时59分钟内未支付将被取消,请尽快完成支付。").
                    setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getPreFragment() instanceof OrderMainFragment) {
                                startForResult(OrderMainFragment_.newBuilder().withIndex(1).build(), 2);
                            } else {
                                startWithPop(OrderMainFragment_.newBuilder().withIndex(1).build());
                            }
                        }
                    }).
                    setNegativeButton("继续支付", null);

            loadPayMethods();
            // AppGlobals.currentUser must be set, or this throws and the catch below shows the
            // error toast.
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
            loadSettlement(uid, ticket, cart_ids, directFlag);
        } catch (Exception e) {
            Log.e("OrderConfirmFragment", "initViews", e);
            Toast.makeText(getActivity(), R.string.toast_error_message, Toast.LENGTH_LONG).show();
        }


    }

    // Shows the payment-password dialog for a balance payment: pay_type "1" or "2" picks its
    // message and pay_amount is displayed. Completing the password posts it, then resets the
    // radios; closing the dialog opens the pay_order page for the same order instead.
    public void showSafePasswordDialog(String pay_type, final String pay_amount) {
        try {
            final PasswordDialog passwordDialog = new PasswordDialog(getActivity());
            ImageView closeImage = (ImageView) passwordDialog.findViewById(R.id.dialog_close);
            if (pay_type.equals("1")) {
                passwordDialog.setMessage("商城余额支付");
            } else if (pay_type.equals("2")) {
                passwordDialog.setMessage("金积分支付");
            }
            passwordDialog.setAmount(pay_amount);

            passwordDialog.setListener(new PasswordDialog.OnPasswordCompleteListener() {
                @Override
                public void onComplete(String msg) {
                    final String safePassword = msg;
                    passwordDialog.dismiss();
                    showLoading();
                    // The query carries uid, the current orderSn and pay_type; the password itself
                    // goes only in the form body as safe_psw.
                    String url = "https://preapi.shop.example/Pay/ErpPay?uid=" + AppGlobals.currentUser.getUid() + "&order_sn=" + orderSn + "&pay_type=" + pay_type;
                    HttpClient.post(url, new okhttp3.FormBody.Builder().add("safe_psw", safePassword).build(), new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException exception) {
                            Log.e("kkkkkkk=====", exception.toString());
                            hideLoading();
                            // On a network failure the user is sent to the pay_order page for this
                            // order with the normal pay type instead of a result page.
                            OpenActivityModel model = new OpenActivityModel("bwsc://pay_order?order_sn=" + orderSn + "&pay_amount=" + pay_amount + "&type=" + TYPE_PAY_NORMAL);
                            HybridJumper.openActivity(getContext(), model);
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            String result = response.body().string();
                            Log.e("kkkkkkkkkkkkk", result);
                            hideLoading();
                            // The reply is handed to handler, which runs on the thread that
                            // created the fragment, so the JSON is parsed and fragments are
                            // switched there rather than in this callback.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = result;
                            handler.sendMessage(message);

                        }
                    });
                    // Runs as soon as the request is queued, not after the reply.
                    resetPayChecks();
                }
            });

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordDialog.dismiss();

                    OpenActivityModel model = new OpenActivityModel("bwsc://pay_order?order_sn=" + orderSn + "&pay_amount=" + pay_amount + "&type=" + TYPE_PAY_NORMAL);
                    HybridJumper.openActivity(getContext(), model);

                    resetPayChecks();
                }
            });

            passwordDialog.clearPassword();
            passwordDialog.show();
            // Resets payChoice so a later order from the same screen is treated as an external
            // payment unless a balance radio is checked again.
            payChoice = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checking wxRadio fires onWxChecked, which sets paymentType to ping_wx and payChoice to 1
    // only when that radio is visible.
    public void resetPayChecks() {
        wxRadio.setChecked(true);
        integralRadio.setChecked(false);
        cashRadio.setChecked(false);
        alipayRadio.setChecked(false);
    }

    // Handles the balance payment reply (what == 1): it pops this fragment, then shows the failure
    // page after saving order info for code "0", or replaces it with the success page for code
    // "1"; any other code, or unparseable JSON, only pops.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String result = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        Log.e("kkkkkkkkkkkkk", code + "====");
                        handleBackPressed();
                        if (code.equals("0")) {
                            String msgText = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msgText, Toast.LENGTH_LONG).show();
                            PayResultHeaderView_.saveOrderInfo(orderSn, totalPayable);
                            start(PayResultFragment_.builder()
                                    .title("支付失败")
                                    .result("result")
                                    .orderNo(orderSn)
                                    .create());

                        } else if (code.equals("1")) {
                            startWithPop(PayResultFragment_.builder()
                                    .title("支付成功")
                                    .result("success")
                                    .orderNo(orderSn)
                                    .create());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for the focused child of the root view; hideKeyboard returns early
        // when nothing has focus.
        hideKeyboard(((ViewGroup) getView()).getFocusedChild());
    }

    /**
     * 收起软键盘，最多尝试6次
     *
     * @param view 当前获得焦点的view
     */
    void hideKeyboard(View view) {
        if (getActivity() == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean res = false;
        // Stops at the first call that returns true, otherwise calls hideSoftInputFromWindow six
        // times in all (i from 0 to 5).
        for (int i = 0; !res && i <= 5; i++)
            res = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    public void registerEventBus() {

    }

    // Loads the payment codes the server offers and reveals a radio for each known code. Only the
    // first known code in list order becomes the default, because each case sets paymentType only
    // while it is empty; e.g. [pingWx, pingAlipay] leaves wx checked with "ping_wx". Unknown codes
    // are skipped, and "pingAlipay" maps to the payment type "alipay".
    void loadPayMethods() {
        Dialog waitDialog = Action.$ProgressDialog().message(payProgressMessage).dialog();
        Action.$LoadModel(payCodeModel);
        if (Action.LoadModel.Failed && waitDialog != null) {
            waitDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
            if (payCodeModel.getCode() == 1) {
                List<PayCodeBean> codes = payCodeModel.getData();
                if (codes != null && !codes.isEmpty()) {
                    for (PayCodeBean bean : codes) {
                        switch (bean.getCode()) {
                            case "pingAlipay":
                                alipayRadio.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(paymentType)) {
                                    alipayRadio.setChecked(true);
                                    paymentType = "alipay";
                                }
                                break;
                            case "pingWx":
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
                                // The redSc radio is the only one whose label comes from the
                                // server.
                                redScRadio.setText(bean.getName());
                                if (TextUtils.isEmpty(paymentType)) {
                                    redScRadio.setChecked(true);
                                    paymentType = "redSc";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    // Fetches the settlement for the cart and addressId. Code 1 binds the data, 2000 shows the
    // message and leaves the screen on confirm; other codes are matched on the message text: the
    // missing-address message offers the new-address page (request 6), messages with the sorry,
    // address-error or out-of-delivery-range phrases offer the address picker (request 5), and the
    // rest become a toast.
    public void loadSettlement(String uid, String ticket, String cartIds, String direct) {
        showLoading();
        settlementModel = new SettlementBeanModel_();
        settlementModel.setUid(uid);
        settlementModel.setTicket(ticket);
        settlementModel.setCart_ids(cartIds);
        settlementModel.setDirect(direct + "");
        settlementModel.setSid(addressId);
        Log.e("cart_ids", cartIds);
        Log.e("uid", uid);
        Log.e("direct", direct + "");
        Log.e("sid", addressId);

        Action.$PutModel(settlementModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(settlementModel.getMsg());
            hideLoading();
        }
        hideLoading();
        int code = settlementModel.getCode();

        if (code == 1) {
            Log.e("SettlementBeanModel", settlementModel.getMsg());
            Log.e("SettlementBeanModel", settlementModel.getData().getPtList().getNone_use().size() + "");
            Log.e("SettlementBeanModel", settlementModel.getData().getPtList().getUse().size() + "");
            bindSettlement(settlementModel.getData());
        } else if (code == 2000) {
            DialogUtils.showMessageDialog(getContext(), settlementModel.getMsg(), new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
            });
        } else {
            if (!TextUtils.isEmpty(settlementModel.getMsg())) {
                try {
                    if (settlementModel.getMsg().equals("收货地址为空,请先添加收货地址")) {

                        AlertDialog.Builder building = new AlertDialog.Builder(getActivity());
                        building.setMessage(settlementModel.getMsg());
                        building.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OpenActivityModel model = new OpenActivityModel("bwsc://newaddress");
                                HybridJumper.openActivity(getActivity(), model, 6);
                                deliveryLayout.setVisibility(View.GONE);
                            }
                        });

                        building.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handleBackPressed();
                            }
                        });
                        AlertDialog create = building.create();
                        create.show();

                    } else if (settlementModel.getMsg().indexOf("对不起") != -1 || settlementModel.getMsg().indexOf("地址信息错误") != -1 || settlementModel.getMsg().indexOf("不在配送范围内") != -1) {
                        AlertDialog.Builder building = new AlertDialog.Builder(getActivity());
                        building.setMessage(settlementModel.getMsg());
                        building.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                OpenActivityModel model = new OpenActivityModel("bwsc://address");
                                HybridJumper.openActivity(getActivity(), model, 5);
                                deliveryLayout.setVisibility(View.GONE);
                            }
                        });

                        building.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handleBackPressed();
                            }
                        });
                        AlertDialog create = building.create();
                        create.show();

                    } else {
                        Toast.makeText(getActivity(), settlementModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    // Writes the settlement into the views and shared fields: receiver, phone and address labels,
    // balances, totals, goods adapter, points switch and coupon entry. It then seeds
    // platformCouponCode and sellerCouponParam from the coupons the server marks is_select == 1,
    // so an order placed without touching coupons uses the server's default choice.
    public void bindSettlement(SettlementBean data) {
        unusableCoupons = data.getPtList().getNone_use();
        usableCoupons = data.getPtList().getUse();
        deliveryLayout.setVisibility(View.VISIBLE);
        settlement = data;
        addressId = data.getCurrentAddress().getAddress().getId();
        Log.e("data", data.getTotalMoney() + "");
        SpannableString receiver = new SpannableString("收货人：" + data.getCurrentAddress().getAddress().getName());
        // The grey span covers the four-character label before the receiver name; the phone and
        // address labels below use five.
        receiver.setSpan(new ForegroundColorSpan(Color.parseColor("#c7c7c7")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        receiver.setSpan(new AbsoluteSizeSpan(40), 0, receiver.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        receiverText.setText(receiver);

        SpannableString phone = new SpannableString("联系电话：" + data.getCurrentAddress().getAddress().getTel());
        phone.setSpan(new ForegroundColorSpan(Color.parseColor("#c7c7c7")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        phone.setSpan(new AbsoluteSizeSpan(40), 0, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        phoneText.setText(phone);

        SpannableString address = new SpannableString("收货地址：" + data.getCurrentAddress().getAddress().getProvince() + data.getCurrentAddress().getAddress().getCity() + data.getCurrentAddress().getAddress().getArea() + data.getCurrentAddress().getAddress().getAddress());
        address.setSpan(new ForegroundColorSpan(Color.parseColor("#c7c7c7")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        address.setSpan(new AbsoluteSizeSpan(36), 0, address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        addressText.setText(address);

        // The balances must be stored before updateTotalState runs below, because it parses both
        // strings.
        cashBalance = String.valueOf(data.getCash());
        lurpakBalance = String.valueOf(data.getLurpak());

        cashRadio.setText("商城余额支付（当前余额" + cashBalance + ")");
        integralRadio.setText("金积分支付（当前余额" + lurpakBalance + ")");
        totalMoneyText.setText("¥" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(data.getTotalMoney())));
        integralText.setText("当前购物积分：" + data.getConsume());
        totalPayable = Double.valueOf(data.getTotalMoney());
        updateTotalState();

        totalMoney = data.getTotalMoney();
        deductMoney = Double.valueOf(data.getLast_integral_cost_money_all());
        integralDeductText.setText("可用" + data.getLast_integral_all() + "积分抵扣" + data.getLast_integral_cost_money_all() + "元");
        goodsCountText.setText("共计" + data.getTotalNum() + "件商品");

        couponAdapter = new SettlementAdapter(getContext(), data.getList());
        couponAdapter.setListener(this);
        goodsList.setAdapter(couponAdapter);
        // These listeners replace the ones from any earlier bind; they only record the balance
        // choice, and createOrder checks it later.
        cashRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    payChoice = 0;
                    balanceType = "1";
                }
            }
        });

        integralRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    payChoice = 0;
                    balanceType = "2";
                }
            }
        });

        score = data.getScore();
        noScore = data.getNoscore();

        // Both the flag sent with requests and the switch start from the server's is_allow value.
        if (data.getIs_allow() == 1) {
            useScoreFlag = "1";
            allowScoreSwitch.setChecked(true);
            scoreHintText.setText("预计赠送" + data.getScore() + "银积分");
        } else {
            useScoreFlag = "0";
            allowScoreSwitch.setChecked(false);
            scoreHintText.setText("预计赠送" + data.getNoscore() + "银积分");
        }
        // When is_can_use is 0 the points switch is hidden and the no-coupon switch shown in its
        // place.
        if (data.getIs_can_use() == 0) {
            noCouponSwitch.setVisibility(View.VISIBLE);
            allowScoreSwitch.setVisibility(View.GONE);
        } else {
            allowScoreSwitch.setVisibility(View.VISIBLE);
            noCouponSwitch.setVisibility(View.GONE);
        }
        // Changes only the local display and flag, without a request: turning points off adds
        // deductMoney back, e.g. totalPayable 90.00 with deductMoney 10.00 shows 100.00; the new
        // flag is sent with the next coupon choice or order.
        allowScoreSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    useScoreFlag = "1";
                    Log.e("isChecked", "打开");
                    scoreHintText.setText("预计赠送" + score + "银积分");

                    totalMoneyText.setText("¥" + CommonUtils.FORMAT_PRICE.format(totalPayable));
                } else {
                    useScoreFlag = "0";
                    Log.e("isChecked", "关闭");
                    Double totalMoneyPaid = totalPayable + deductMoney;
                    scoreHintText.setText("预计赠送" + noScore + "银积分");

                    totalMoneyText.setText("¥" + CommonUtils.FORMAT_PRICE.format(totalMoneyPaid));
                }
            }
        });

        noCouponSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is forced back off, so tapping it only shows the server's explanation
                // for why coupons cannot be used.
                noCouponSwitch.setChecked(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(settlementModel.getData().getNone_can_msg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.create().dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        // With no usable platform coupons the entry is hidden and no click listener is installed.
        if (usableCoupons.size() == 0) {
            couponMoneyText.setText("暂无优惠");
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponMoneyText.setText(data.getCouponMoney());
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppConstants.pendingUseBeans = usableCoupons;
                    AppConstants.useBeanHistory = unusableCoupons;
                    // Page 0 with request code 4 marks this as the platform coupon page, while
                    // shop coupon rows use page 1 and request code 3.
                    AppConstants.currentPageNo = 0;
                    OpenActivityModel model = new OpenActivityModel("bwsc://confirm_order_coupon");
                    HybridJumper.openActivity(getActivity(), model, 4);
                }
            });
        }

        // If several platform coupons are flagged as selected, the last one in the list wins.
        if (data.getPtList().getUse().size() != 0) {
            for (int i = 0; i < data.getPtList().getUse().size(); i++) {
                if (data.getPtList().getUse().get(i).getIs_select() == 1) {
                    platformCouponCode = data.getPtList().getUse().get(i).getCode();
                }
            }
        }

        // Rebuilt on each bind, so shop coupons chosen before a reload are replaced by the
        // server's selections.
        sellerCouponMap = new HashMap<>();

        for (int i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i).getMoney_info().getShopList().getUse().size() != 0) {
                for (int j = 0; j < data.getList().get(i).getMoney_info().getShopList().getUse().size(); j++) {
                    if (data.getList().get(i).getMoney_info().getShopList().getUse().get(j).getIs_select() == 1) {
                        sellerCouponMap.put(data.getList().get(i).getMoney_info().getShopList().getUse().get(j).getSeller_id() + "", data.getList().get(i).getMoney_info().getShopList().getUse().get(j).getId() + "");
                    }
                }
                // The string is rebuilt after each goods group that has usable shop coupons, so
                // after the loop it covers all groups; groups without usable coupons leave it
                // unchanged.
                StringBuffer sellerCouponChange = new StringBuffer();
                for (String key : sellerCouponMap.keySet()) {
                    sellerCouponChange.append(key + "_" + sellerCouponMap.get(key) + ",");
                }
                if (sellerCouponChange.length() > 0) {
                    sellerCouponParam = sellerCouponChange.substring(0, sellerCouponChange.length() - 1);
                } else {
                    sellerCouponParam = "";
                }
                Log.e("店铺优惠券", sellerCouponParam);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Results without data are ignored. For the Pingpp request code, "success" with RESULT_OK
    // leads to loadCoupons; any other result, an empty result or a cancelled activity pops this
    // screen, saves the order info and opens the failure page. Request code 2 opens the code-pay
    // result page with the code-pay response data.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            paymentSuccess = false;
            String result = data.getExtras().getString("pay_result");

            if (resultCode == Activity.RESULT_OK) {
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                        paymentSuccess = true;
                        loadCoupons();
                    } else {
                        handleBackPressed();
                        PayResultHeaderView_.saveOrderInfo(orderSn, totalPayable);
                        start(PayResultFragment_.builder()
                                .title("支付失败")
                                .result(result)
                                .orderNo(orderSn)
                                .create());
                    }
                } else {
                    handleBackPressed();
                    PayResultHeaderView_.saveOrderInfo(orderSn, totalPayable);
                    start(PayResultFragment_.builder()
                            .title("支付失败")
                            .result(result)
                            .orderNo(orderSn)
                            .create());
                }
            } else {
                handleBackPressed();
                PayResultHeaderView_.saveOrderInfo(orderSn, totalPayable);
                start(PayResultFragment_.builder()
                        .title("支付失败")
                        .result(result)
                        .orderNo(orderSn)
                        .create());
            }
        } else if (requestCode == 2) {
            handleBackPressed();
            String result = data.getExtras().getString("pay_result");
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    // Reports the paid order number and amount to Ntalker before the success page
                    // replaces this screen.
                    Ntalker.getBaseInstance().startAction_paySuccess("支付成功页面", "bwsc://pay_order", "", "", orderSn, totalMoney);

                    startWithPop(CodePayResultFragment.builder()
                            .bean(payByCodeModel.getData())
                            .result(result)
                            .build());
                } else {
                    start(CodePayResultFragment.builder()
                            .bean(payByCodeModel.getData())
                            .result("fail")
                            .build());
                }
            } else {
                start(CodePayResultFragment.builder()
                        .bean(payByCodeModel.getData())
                        .result("fail")
                        .build());
            }
        }
    }

    // 余额足够支付时才启用余额/金积分支付选项
    public void updateTotalState() {
        // The lurpak balance is divided by 100 before the comparison; e.g. "5000.0000" gives 50.0,
        // so a 45.00 total enables the radio and 60.00 disables it, while the cash balance is
        // compared as is.
        if (totalPayable <= Double.valueOf(lurpakBalance) / 100) {
            integralRadio.setEnabled(true);
        } else {
            integralRadio.setEnabled(false);
        }
        if (totalPayable <= Double.valueOf(cashBalance)) {
            cashRadio.setEnabled(true);
        } else {
            cashRadio.setEnabled(false);
        }


    }

    // Called after a successful Pingpp payment. If the server returns coupons, a dialog is created
    // for each, confirming claims that coupon and dismissing replaces this screen with the success
    // page; with no coupons, or a non-1 code, the success page follows at once.
    void loadCoupons() {
        Action.$LoadModel(couponListModel);
        if (Action.LoadModel.Failed) {
            hideLoading();
            Action.$Toast(couponListModel.getMsg());
            startWithPop(PayResultFragment_.builder()
                    .title("支付成功")
                    .result("success")
                    .orderNo(orderSn)
                    .create());
        }
        if (couponListModel.getCode() == 1) {
            List<CouponBean> coupons = couponListModel.getData();
            if (coupons != null && !coupons.isEmpty()) {
                // Set only when there is at least one coupon to offer.
                AppGlobals.isSoundEnabled = true;
                for (final CouponBean coupon : coupons) {
                    DialogPresenter presenter = CouponDialog_.create(getContext());
                    presenter.bind(coupon);
                    presenter.setListener(new DialogListenerAdapter<Object>() {
                        @Override
                        public void onConfirm(Object object) {
                            claimCoupon(coupon.getId() + "");
                        }

                        @Override
                        public void onDismiss2() {
                            startWithPop(PayResultFragment_.builder()
                                    .title("支付成功")
                                    .result("success")
                                    .orderNo(orderSn)
                                    .create());
                        }
                    });
                }
                // Returns so the success page is opened by a dialog's dismiss callback, not here.
                return;
            }
        }
        startWithPop(PayResultFragment_.builder()
                .title("支付成功")
                .result("success")
                .orderNo(orderSn)
                .create());
    }

    // Claims one coupon for the current user; on code 1 the message is replaced with a fixed
    // success text before the toast, otherwise the server's message is shown.
    void claimCoupon(String cpnId) {
        showLoading();
        claimCouponModel = new NoDataModel_();
        claimCouponModel.setUid(AppGlobals.currentUser.getUid());
        claimCouponModel.setTicket(AppGlobals.currentUser.getTicket());
        claimCouponModel.setCpnId(cpnId);
        Action.$PutModel(claimCouponModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            hideLoading();
        }
        hideLoading();
        if (claimCouponModel.getCode() == 1) {
            claimCouponModel.setMsg("领取成功");
        }
        Action.$Toast(claimCouponModel.getMsg());
    }
}
