/*
 * Runs the checkout screen for one order: it loads the wallet balances over HTTP, loads the
 * payment channels the server offers, and binds the pay button. Network callbacks arrive off the
 * main thread, so they pass their responses as Messages to messageHandler, which updates the
 * balance radios or opens a result page. The pay button branches on payMethodState: 0 opens the
 * password dialog for balance or points, and otherwise payMode selects payNormal, payByYymg or
 * payByCode. These three submit the order and then open a browser, an in-app web page or the
 * Pingpp SDK. Results come back through onActivityResult and onFragmentResult, and a successful
 * SDK payment first passes through claimCoupons.
 */
package com.sellero.shop.fragment.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.codepay.CodePayResultFragment;
import com.sellero.shop.fragment.chatui.PasswordDialog;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.fragment.order.OrderMainFragment;
import com.sellero.shop.fragment.order.OrderMainFragment_;
import com.sellero.shop.fragment.pay.view.PayResultHeaderView_;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PayCodeModel_;
import com.sellero.shop.rpc.PayOrderByCodeModel_;
import com.sellero.shop.rpc.PayOrderModel_;
import com.sellero.shop.rpc.bean.CouponBean;
import com.sellero.shop.rpc.bean.PayCodeBean;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HttpClient;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

@com.github.mzule.activityrouter.annotation.Router(value = "pay_order")
@EFragment(value = R.layout.fragment_order_pay_layout)
public class PayOrderFragment extends BaseFragment {

    /**
     * payMode values. TYPE_PAY_NORMAL is also the default when no mode argument is passed.
     * TYPE_PAY_CODE makes back navigation and the toolbar arrow go to the index tab instead of
     * showing the exit dialog.
     */
    public static final String TYPE_PAY_NORMAL = "type_pay_normal";
    public static final String TYPE_PAY_YYMG = "type_pay_yymg";
    public static final String TYPE_PAY_CODE = "type_pay_code";
    public static final String TYPE_BWZF = "type_bwzf";
    /**
     * Event-bus tag; a post with this tag reaches getFinishData, which backs out of this page.
     */
    public static final String TAG_FINISH = "tag_finish";

    /**
     * Payment submit models. Each pay method replaces its model with a fresh instance before
     * submitting, so the injected object only serves until the first payment attempt.
     */
    @ServerModel
    @Model(orderBy = "yymgOrderPay", async = true)
    PayOrderModel_ yymgOrderModel;

    @ServerModel
    @Model(orderBy = "payOrderByCode", async = true)
    PayOrderByCodeModel_ payOrderByCodeModel;

    @ServerModel
    @Model(orderBy = "orderPay", async = true)
    PayOrderModel_ normalOrderModel;

    /**
     * Loaded only by claimCoupons, after the SDK reports a successful payment, to find the coupons
     * to offer.
     */
    @ServerModel
    @Model(orderBy = "getCouponFirst", query = "order_sn={order_sn}", lazy = true, async = true)
    CouponModel_ couponModel;

    @ServerModel
    @Model(orderBy = "getCoupon", lazy = true, async = true)
    NoDataModel_ receiveCouponModel;

    /**
     * Loaded by loadPayOptions; its list of channel codes decides which payment radios become
     * visible.
     */
    @ServerModel
    @Model(orderBy = "payCode", lazy = true, async = true)
    PayCodeModel_ payCodeModel;

    /**
     * Built in initPayPage and shown by the toolbar arrow and by back presses for every mode
     * except code pay.
     */
    AlertDialog exitConfirmDialog;

    /**
     * Channel key sent with the order. loadPayOptions sets it to the first listed channel, and the
     * check handlers below change it. The pay methods compare it with "kqPay", "yeepay" and
     * "redSc"; any other value goes to the Pingpp SDK.
     */
    String paymentType;
    /**
     * Wallet values are kept as the raw strings from the account response and stay null until it
     * arrives. The pay button compares them as literal text, and updateBalanceOptions parses them
     * as doubles.
     */
    String balanceCash, lurpakPoints, backMoney;
    /**
     * "1" means balance and "2" means points. showSafePayDialog sends it unchanged as pay_type.
     */
    String selectedPayMethod;
    private ProgressDialog progressDialog;


    /**
     * orderAmount must parse as a double in initPayPage. orderId is read only by payByCode.
     */
    @FragmentArg
    String orderSn, orderAmount, payMode, orderId;

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView totalMoneyText, orderNumberText, payMoneyText;

    @ViewById
    RadioButton aliPayOption, wxPayOption, kqPayOption, pointPayOption,balanceRadio, pointsRadio;
    @ViewById
    TextView preferentialText,yjsText;

    @ViewById
    AdapterLinearLayout preferentialList;

    @ViewById
    ExpansionLayout contentPanel;

    @StringRes
    String progressMessage;
    @StringRes
    String errorToastMessage;

    private Dialog loadingDialog;
    /**
     * The balance and points listeners set this to 0. The channel check handlers and
     * showSafePayDialog reset it to 1, so once the password dialog has opened, the next tap takes
     * the payMode path until a balance radio is checked again.
     */
    int payMethodState = 1;//0 为余额或积分支付 1 为其他支付方式
    /**
     * True after a payment reports success, so onBackPressedSupport swallows back presses while
     * the result page is being opened. Each new SDK or web-page result clears it first.
     */
    boolean isPaying = false;
    /**
     * Set when a kqPay URL is opened in an external app. registerEventBus then sends the user to
     * the user tab.
     */
    boolean awaitingThirdPartyResult = false;


    /**
     * Parsed once from orderAmount. It is used for the balance checks and saved with every failed
     * order.
     */
    double orderAmountValue = 0f;

    /**
     * Runs after the views are injected. The whole setup sits in one try block, so an exception
     * such as a non-numeric orderAmount stops everything after it: the exit dialog, the pay
     * options and the pay button listener.
     */
    @org.androidannotations.annotations.AfterViews
    void initPayPage() {
        // Wallet request. The response body is forwarded as message 0 rather than handled here. On
        // failure it only logs, so the balance radios keep their layout text and their listeners
        // are never bound.
        try {
            /*****
             * 获取钱包的信息
             */
            HttpClient.get("http://preapi.shop.example/pay/Account?uid=" + AppGlobals.currentUser.getUid() + "&order_sn=" + orderSn, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("kkkkkkk=====", e.toString());
                }

                @Override
                public void onResponse(Call call, Response httpResponse) throws IOException {
                    String response = httpResponse.body().string();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = response;
                    messageHandler.sendMessage(msg);
                }
            });
            // The exit dialog is created further down in this method, but it already exists before
            // the arrow can be tapped.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payMode.equals(TYPE_PAY_CODE)) {
                        startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
                    } else {
                        exitConfirmDialog.show();
                    }
                }
            });
            toolbar.setTitle("支付订单");
            toolbar.setBackgroundColor(Color.WHITE);

            // payMode must have a value before the pay button dispatches on it. The arrow listener
            // above reads payMode only when clicked, which is after this default is applied.
            if (TextUtils.isEmpty(payMode)) {
                payMode = TYPE_PAY_NORMAL;
            }

            totalMoneyText.setText("￥" + orderAmount);
            orderAmountValue = Double.parseDouble(orderAmount);
            orderNumberText.setText(orderSn);

            // "Confirm leave" goes to the order list at index 1. If the previous fragment is
            // already the order list, the page is opened for result with request code 2; otherwise
            // it replaces this page.
            exitConfirmDialog = new AlertDialog.Builder(getContext())
                    .setTitle("确认要离开收银台？")
                    .setMessage("您的订单在23小时59分钟内未支付将被取消,请尽快完成支付。")
                    .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getPreFragment() instanceof OrderMainFragment) {
                                startForResult(OrderMainFragment_.newBuilder().withIndex(1).build(), 2);
                            } else {
                                startWithPop(OrderMainFragment_.newBuilder().withIndex(1).build());
                            }
                        }
                    }).setNegativeButton("继续支付", null)
                    .create();
            // Besides showing the channels, this picks the default paymentType.
            loadPayOptions();//加载支付方式
            payMoneyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The two insufficient-balance checks compare exact strings ("0.00" for
                    // balance, "0.0000" for points). updateBalanceOptions separately disables any
                    // radio whose balance is below the order amount.
                    if (payMethodState == 0) {
                        if ("0.00".equals(balanceCash) && "1".equals(selectedPayMethod)){
                            Toast.makeText(getActivity(),"云帆余额不足，请选择其他支付方式",Toast.LENGTH_LONG).show();
                        }else if ("0.0000".equals(lurpakPoints) && "2".equals(selectedPayMethod)){
                            Toast.makeText(getActivity(),"金积分余额不足，请选择其他支付方式",Toast.LENGTH_LONG).show();
                        }else {
                            showSafePayDialog(selectedPayMethod,orderAmount);//安全密码的输入框

                        }


                    } else if (TYPE_PAY_NORMAL.equals(payMode)) {//其他支付方式
                        payNormal();
                    } else if (TYPE_PAY_YYMG.equals(payMode)) {
                        payByYymg();
                    } else if (TYPE_PAY_CODE.equals(payMode)) {
                        payByCode();
                    }
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Created without a Looper while the fragment is being built, so it handles messages on the
     * main thread. Message 1 carries a password-pay result and message 0 carries the wallet info.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /***
                 * 支付
                 */
                case 1:
                    // A "code" of "0" shows the server's msg and the failure page; "1" replaces
                    // this page with the success page. Any other code only closes the loading
                    // dialog and calls handleBackPressed.
                    try {
                        DialogUtils.dismissDialog(loadingDialog);
                        String response = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        Log.e("kkkkkkkkkkkkk", code + "====");
                        handleBackPressed();
                        if (code.equals("0")){
                            String msgs = jsonObject.getString("msg");
                            Toast.makeText(PayOrderFragment.this.getActivity(),msgs,Toast.LENGTH_LONG).show();
                            //支付失败
                            PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
                            //加载支付失败页
                            start(PayResultFragment_.builder().title("支付失败").result("result").orderNo(orderSn).create());
                        }else if (code.equals("1")){
                            startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn).create());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                /***
                 * 获取钱包的金额
                 */
                case 0:
                    // Needs the keys cash, lurpak and backmoney. A missing key throws, is caught,
                    // and leaves the balance listeners unbound. The radios are enabled first and
                    // then the listeners are attached.
                    try {
                        // 消息到达
                        String response = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(response);
                        balanceCash = jsonObject.getString("cash");
                        lurpakPoints = jsonObject.getString("lurpak");
                        backMoney = jsonObject.getString("backmoney");
                        Log.e("kkkkkkkkkkkkk", balanceCash + "====" + lurpakPoints);
                        balanceRadio.setText("云帆余额支付" + "（当前余额" + balanceCash + ")");
                        pointsRadio.setText("金积分支付" + "（当前余额" + lurpakPoints + ")");
                        yjsText.setText(backMoney + "银积分");
                        updateBalanceOptions();//判断积分

                        bindPayMethodListeners();//支付方式

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //根据余额和积分启用或禁用对应的支付方式
    public void updateBalanceOptions(){
        // Points count as one hundredth of a currency unit. For a 12.50 order, lurpak "1000.0000"
        // gives 10.0 and disables points, while "1250" gives 12.5 and enables them because the
        // test is <=. Cash is compared directly, so "12.50" enables balance pay.
        if (orderAmountValue<=Double.valueOf(lurpakPoints)/100) {
            pointsRadio.setEnabled(true);
        }else {
            pointsRadio.setEnabled(false);
        }
        if (orderAmountValue<=Double.valueOf(balanceCash)) {
            balanceRadio.setEnabled(true);
        }else {
            balanceRadio.setEnabled(false);
        }
    }

    /**
     * Both listeners react only when a radio becomes checked, never when it is unchecked. They do
     * not touch paymentType or payMode. Each wallet response calls this again, and the new
     * listeners replace the old ones.
     */
    private void bindPayMethodListeners() {

        balanceRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    payMethodState = 0;
                    selectedPayMethod = "1";
                }
            }
        });
        pointsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    payMethodState = 0;
                    selectedPayMethod = "2";
                }
            }
        });
    }
    /**
     * 安全支付
     * @param pay_type 支付方式
     * @param amount 支付的金额
     */
    public void showSafePayDialog(String pay_type, String amount) {
        // pay_type picks the dialog title: "1" for balance, "2" for points. When the password is
        // complete, the dialog closes, a loading dialog opens and the password is posted as the
        // form field safe_psw. The result comes back as message 1.
        try {
            final PasswordDialog dialog = new PasswordDialog(getActivity());
            ImageView close = (ImageView) dialog.findViewById(R.id.dialog_close);
           if (pay_type.equals("1")){
               dialog.setMessage("云帆余额支付");
           }else if (pay_type.equals("2")){
               dialog.setMessage("金积分支付");
           }

            dialog.setAmount(amount);
            dialog.setListener(new PasswordDialog.OnPasswordCompleteListener() {
                @Override
                public void onComplete(String password) {
                    dialog.dismiss();//关闭输入框
                    //加载中
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "加载中...");
                    // The endpoint identifies the payer by the current user's uid, the order by
                    // orderSn, and the wallet by pay_type.
                    String url = "https://preapi.shop.example/Pay/ErpPay?uid=" + AppGlobals.currentUser.getUid() + "&order_sn=" + orderSn + "&pay_type=" + pay_type;
                    HttpClient.post(url, new FormBody.Builder().add("safe_psw", password).build(), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On network failure, the loading dialog is closed and the failure
                            // page is opened on the main thread through messageHandler.post, not
                            // through a message.
                            Log.e("kkkkkkk=====", e.toString());
                            // 回调在网络线程，界面操作交给主线程
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.dismissDialog(loadingDialog);
                                    handleBackPressed();
                                    //支付失败
                                    PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
                                    //加载支付失败页
                                    start(PayResultFragment_.builder().title("支付失败").result("result").orderNo(orderSn).create());
                                }
                            });


                        }

                        @Override
                        public void onResponse(Call call, Response httpResponse) throws IOException {
                            String response = httpResponse.body().string();
                            Log.e("kkkkkkkkkkkkk", response);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = response;
                            messageHandler.sendMessage(msg);
                        }
                    });
                    //恢复默认的支付方式选择
                    pointsRadio.setChecked(false);
                    // Resetting to the wx radio also fires onWxChecked when that radio is visible,
                    // which switches paymentType to "ping_wx" and payMethodState to 1.
                    balanceRadio.setChecked(false);
                    aliPayOption.setChecked(false);
                    wxPayOption.setChecked(true);

                }
            });
            // Closing the dialog without a password counts as a failed payment: the order is saved
            // and the failure page opens, then the radios are reset the same way as after a
            // submit.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handleBackPressed();
                    //支付失败
                    PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
                    //加载支付失败页
                    start(PayResultFragment_.builder().title("支付失败").result("result").orderNo(orderSn).create());
                    //切换到初始化的状态
                    pointsRadio.setChecked(false);
                    balanceRadio.setChecked(false);
                    aliPayOption.setChecked(false);
                    wxPayOption.setChecked(true);
                }
            });
            dialog.clearPassword();
            dialog.show();
            // Set as soon as the dialog opens. The chosen wallet is already captured in pay_type,
            // so the next tap on the pay button uses the payMode path unless a balance radio is
            // checked again.
            payMethodState = 1;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * After the base registration, this jumps to the user tab once an external kqPay page has been
     * opened. The flag stays true once set, so every later call repeats the jump.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();

        //从外部支付返回时跳转到用户页
        if (awaitingThirdPartyResult) {
            startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.USER.getName()).build(), 2);
        }
    }

    /**
     * The visibility test ignores check events on radios that loadPayOptions left hidden. Alipay
     * and wx also reset payMode to normal and payMethodState to 1.
     */
    @CheckedChange
    void onAlipayChecked(boolean isChecked) {
        if (isChecked && aliPayOption.getVisibility() == View.VISIBLE) {
            paymentType = "alipay";
            payMode = TYPE_PAY_NORMAL;
            payMethodState = 1;//表示其他支付方式
        }
    }

    @CheckedChange
    void onWxChecked(boolean isChecked) {
        if (isChecked && wxPayOption.getVisibility() == View.VISIBLE) {
            paymentType = "ping_wx";
            payMode = TYPE_PAY_NORMAL;
            payMethodState = 1;//表示其他支付方式
        }
    }

    /**
     * Unlike the two handlers above, kq and redSc change only paymentType and leave payMode and
     * payMethodState as they were.
     */
    @CheckedChange
    void onKqChecked(boolean isChecked) {
        if (isChecked && kqPayOption.getVisibility() == View.VISIBLE) {
            paymentType = "kqPay";
        }
    }

    @CheckedChange
    void onRedScChecked(boolean isChecked) {
        if (isChecked && pointPayOption.getVisibility() == View.VISIBLE) {
            paymentType = "redSc";
        }
    }

    /**
     * Receives event-bus posts tagged TAG_FINISH.
     */
    @Subscriber(tag = TAG_FINISH)
    void getFinishData() {
        handleBackPressed();
    }

    /**
     * Always returns true, so the back event is always consumed. Code pay goes to the index tab,
     * an in-progress success does nothing, and otherwise each press toggles the exit dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (payMode.equals(TYPE_PAY_CODE)) {
            startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
        } else if (isPaying) {
            return true;
        } else {
            if (exitConfirmDialog.isShowing()) {
                exitConfirmDialog.dismiss();
                return true;
            }

            exitConfirmDialog.show();
            return true;
        }
        return true;
    }

    /**
     * Submits the order id, order number and paymentType, then branches on the response code. Code
     * 1 with "kqPay" opens the charge URL in an external app and sets awaitingThirdPartyResult.
     * "yeepay" opens it in an in-app web page. "redSc" opens it with request code 64, which comes
     * back in onFragmentResult. Any other type passes the charge as JSON to the Pingpp SDK, whose
     * result comes back in onActivityResult. Any other response code toasts the server msg.
     */
    public void payByCode() {
        payOrderByCodeModel = new PayOrderByCodeModel_();
        payOrderByCodeModel.setOrder_id(orderId);
        payOrderByCodeModel.setOrder_sn(orderSn);
        payOrderByCodeModel.setPayment_type(paymentType);

        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$PutModel(payOrderByCodeModel);

        if (Action.PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorToastMessage);
        }

        dialog.dismiss();

        // The thirdUrl branches do nothing when the URL is empty, so the user stays on this page.
        if (payOrderByCodeModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String payUrl = payOrderByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(payUrl)) {
                    awaitingThirdPartyResult = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (paymentType.equals("yeepay")) {
                String url = payOrderByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url));
                }
            } else if (paymentType.equals("redSc")) {
                String url = payOrderByCodeModel.getCharge().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url), 64);
                }
            } else {
                Pingpp.createPayment(PayOrderFragment.this, new Gson().toJson(payOrderByCodeModel.getCharge()));
            }
        } else {
            Action.$Toast(payOrderByCodeModel.getMsg());
        }
    }

    /**
     * Works like payByCode, but sends no order id and reads the URL or charge from the response's
     * data object.
     */
    public void payByYymg() {
        yymgOrderModel = new PayOrderModel_();
        yymgOrderModel.setOrder_sn(orderSn);
        yymgOrderModel.setPayment_type(paymentType);
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$PutModel(yymgOrderModel);

        if (Action.PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorToastMessage);
        }

        dialog.dismiss();

        if (yymgOrderModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String payUrl = yymgOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(payUrl)) {
                    awaitingThirdPartyResult = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (paymentType.equals("yeepay")) {
                String url = yymgOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url));
                }
            } else if (paymentType.equals("redSc")) {
                String url = yymgOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url), 64);
                }
            } else {
                Pingpp.createPayment(PayOrderFragment.this, new Gson().toJson(yymgOrderModel.getData()));
            }
        } else {
            Action.$Toast(yymgOrderModel.getMsg());
        }
    }

    /**
     * The same submit-and-branch flow as payByYymg, using the orderPay request.
     */
    public void payNormal() {
        normalOrderModel = new PayOrderModel_();
        normalOrderModel.setOrder_sn(orderSn);
        normalOrderModel.setPayment_type(paymentType);
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$PutModel(normalOrderModel);

        if (Action.PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorToastMessage);
        }

        dialog.dismiss();

        if (normalOrderModel.getCode() == 1) {
            if (paymentType.equals("kqPay")) {
                String payUrl = normalOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(payUrl)) {
                    awaitingThirdPartyResult = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (paymentType.equals("yeepay")) {
                String url = normalOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url));
                }
            } else if (paymentType.equals("redSc")) {
                String url = normalOrderModel.getData().getThirdUrl();
                if (!TextUtils.isEmpty(url)) {
                    HybridJumper.openUrl(this, new OpenUrlModel("订单支付", url), 64);
                }
            } else {
                Pingpp.createPayment(PayOrderFragment.this, new Gson().toJson(normalOrderModel.getData()));
            }
        } else {
            Action.$Toast(normalOrderModel.getMsg());
        }
    }

    /**
     * Every path that finds no coupons ends on the success page: a failed load, a code other than
     * 1, or an empty list. Each coupon gets its own dialog presenter. Confirming claims that
     * coupon by id, and dismissing it opens the success page.
     */
    void claimCoupons() {
        //如果领取优惠券结果存在的话,弹框显示
        Action.$LoadModel(couponModel);

        // The success page opens here because the payment has already succeeded; only the coupon
        // lookup failed.
        if (Action.LoadModel.Failed) {
            startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn).create());
        }

        if (couponModel.getCode() == 1) {
            final List<CouponBean> coupons = couponModel.getData();
            if (coupons != null && !coupons.isEmpty()) {
                AppGlobals.isSoundEnabled = true;
                // coupon is final because each listener captures its own element.
                for (final CouponBean coupon : coupons) {
                    DialogPresenter presenter = CouponDialog_.create(getContext());
                    presenter.bind(coupon);
                    presenter.setListener(new DialogListenerAdapter<Object>() {

                        @Override
                        public void onConfirm(Object o) {
                            claimCoupon(coupon.getId() + "");
                        }

                        @Override
                        public void onDismiss2() {
                            startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn).create());
                        }
                    });
                }
            } else {
                startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn).create());
            }
        } else {
            startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn).create());
        }
    }

    /**
     * Sends the current user's uid and ticket with the coupon id.
     */
    void claimCoupon(String cpnId) {
        receiveCouponModel = new NoDataModel_();
        receiveCouponModel.setUid(AppGlobals.currentUser.getUid());
        receiveCouponModel.setTicket(AppGlobals.currentUser.getTicket());
        receiveCouponModel.setCpnId(cpnId);
        Action.$PutModel(receiveCouponModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        // On success, the server message is replaced with "claimed successfully", so the toast
        // below always shows either that text or the server's own msg.
        if (receiveCouponModel.getCode() == 1) {
            receiveCouponModel.setMsg("领取成功");
        }

        Action.$Toast(receiveCouponModel.getMsg());
    }

    /**
     * Shows one radio per channel code the server returns and silently skips unknown codes. Only
     * the first channel shown while paymentType is still empty is checked and becomes the default.
     */
    void loadPayOptions() {
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        Action.$LoadModel(payCodeModel);

        if (Action.LoadModel.Failed && dialog != null) {
            dialog.dismiss();
        }

        if (dialog != null) {
            dialog.dismiss();
            // For a code other than 1, no radio is shown and the pay button stays enabled.
            if (payCodeModel.getCode() == 1) {
                List<PayCodeBean> payCodes = payCodeModel.getData();
                if (payCodes != null && !payCodes.isEmpty()) {
                    // Example: the list [pingWx, pingAlipay] shows both radios and checks wx, so
                    // paymentType is "ping_wx", and the alipay entry leaves it unchanged.
                    // setChecked also fires the matching check handler, which sets the same value.
                    for (PayCodeBean payCode : payCodes) {
                        String code = payCode.getCode();
                        switch (code) {
                            case "pingAlipay":
                                aliPayOption.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(paymentType)) {
                                    aliPayOption.setChecked(true);
                                    paymentType = "alipay";
                                }
                                break;
                            case "pingWx":
                                wxPayOption.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(paymentType)) {
                                    wxPayOption.setChecked(true);
                                    paymentType = "ping_wx";
                                }
                                break;
                            case "kqPay":
                                kqPayOption.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(paymentType)) {
                                    kqPayOption.setChecked(true);
                                    paymentType = "kqPay";
                                }
                                break;
                            case "redSc":
                                pointPayOption.setVisibility(View.VISIBLE);
                                pointPayOption.setText(payCode.getName());
                                if (TextUtils.isEmpty(paymentType)) {
                                    pointPayOption.setChecked(true);
                                    paymentType = "redSc";
                                }
                                break;
                        }
                    }
                } else {
                    // With an empty list, there is no channel to pay with, so the button is
                    // disabled and relabelled "no payment method available".
                    payMoneyText.setEnabled(false);
                    payMoneyText.setText("暂无支付方式");
                }
            }
        }
    }

    /**
     * Nothing happens when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理回调
        if (data != null) {
            // Pingpp SDK result. It counts as a success only when resultCode is RESULT_OK and
            // pay_result is "success"; isPaying is then set to block back presses, and coupons are
            // checked. Every other outcome saves the order and opens the failure page with the raw
            // pay_result.
            if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                isPaying = false;
                String result = data.getExtras().getString("pay_result");
                if (resultCode == Activity.RESULT_OK) {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                    if (!TextUtils.isEmpty(result) && result.equals("success")) {
                        isPaying = true;
                        claimCoupons();
                    } else {
                        handleBackPressed();
                        //支付失败
                        PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
                        //加载支付失败页
                        start(PayResultFragment_.builder().title("支付失败").result(result).orderNo(orderSn).create());
                    }
                } else {
                    handleBackPressed();
                    //支付失败
                    PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
                    //加载支付失败页
                    start(PayResultFragment_.builder().title("支付失败").result(result).orderNo(orderSn).create());
                }
            } else if (requestCode == 2) {
                // Request code 2 needs RESULT_OK and "success" to count as a success. Success
                // reports the payment to Ntalker with the order number and amount, then replaces
                // this page with the code-pay result built from payOrderByCodeModel's data.
                // Anything else opens that page with result "fail".
                String result = data.getExtras().getString("pay_result");
                handleBackPressed();
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(result) && result.equals("success")) {
                    //成功
                    Ntalker.getBaseInstance().startAction_paySuccess("支付成功页面", "bwsc://pay_order", "", "", orderSn, orderAmount);
                    //加载支付成功页
                    startWithPop(CodePayResultFragment.builder().bean(payOrderByCodeModel.getData()).result(result).build());
                } else {
                    //支付失败
                    //加载支付失败页
                    start(CodePayResultFragment.builder().bean(payOrderByCodeModel.getData()).result("fail").build());
                }
            }
        }
    }

    /**
     * Handles the redSc web page opened with request code 64.
     */
    @Override
    public void onFragmentResult(int code, int result, Bundle arguments) {
        super.onFragmentResult(code, result, arguments);
        // Only result code 0x99 is handled. The returned arguments go to the result page
        // unchanged.
        if (code == 64 && result == 0x99) {
            isPaying = false;
            // Success replaces this page via startWithPop; any other result pushes the result page
            // on top of this one.
            if (TextUtils.equals(arguments.getString("result"), "success")) {
                isPaying = true;
                startWithPop(((PayResultFragment_.FragmentBuilder_) PayResultFragment_.builder().arg(arguments)).create());
            } else {
                start(((PayResultFragment_.FragmentBuilder_) PayResultFragment_.builder().arg(arguments)).create());
            }
        }
    }
}
