/*
 * Runs a recharge screen. The user enters an amount on an on-screen number keyboard, and the
 * screen shows that amount along with its points value at the rate passed in as the "multiple"
 * argument. A radio button choice sets payType. Submit copies the displayed amount into money and
 * loads the create-order server model. On code 1 it stores orderSn, loads the charge model for
 * that order, and starts PaymentActivity with the charge as JSON. onActivityResult then shows a
 * success or failure dialog. The order matters: uid, money and payType must be set before the
 * first load, and orderSn before the second.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterChargeModel_;
import com.sellero.shop.rpc.CashierCenterRechargeCreateOrderModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.NumberKeyboardView;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import java.math.BigDecimal;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@com.github.mzule.activityrouter.annotation.Router(value = "cashier_charge", doubleParams = "multiple")
@EFragment(R.layout.fragment_cashier_center_charge_layout)
public class CashierChargeFragment extends BaseMenuFragment {

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("充值");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Adds the help icon as a left menu item; its click is handled by onLeftMenuClick.
        addLeftMenu(R.mipmap.icon_cashier_help_44, "", 0);
        alipayButton.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.RED).solidColor(Color.WHITE).cornerRadius(3).build());
        wechatButton.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.RED).solidColor(Color.WHITE).cornerRadius(3).build());

        // Read once here and bound into the create-order query later.
        uid = AppGlobals.currentUser.getUid();

        numberKeyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
            @Override
            public void onNumberClick(String number) {
                // Ignores a second decimal point, so "1.5" stays "1.5".
                if (number.equals(".") && amountInput.contains(".")) return;

                // A dot after a zero value gives "0."; a digit is appended when a dot exists or
                // the value is positive, otherwise it replaces the value. For example, "0" then
                // "5" gives "5", and "0." then "5" gives "0.5".
                if (number.equals(".")) {
                    if (Double.valueOf(amountInput) == 0)
                        amountInput = "0" + number;
                    else
                        amountInput += number;

                } else if (amountInput.contains(".") || Double.valueOf(amountInput) > 0)
                    amountInput += number;
                else amountInput = number;
                showAmount(amountInput);
            }

            @Override
            public void onBackspace() {
                // Drops the last character: "0.5" becomes "0.", and "5" becomes empty and is reset
                // to "0" below.
                amountInput = amountInput.substring(0, amountInput.length() - 1);
                if (TextUtils.isEmpty(amountInput)) amountInput = "0";
                showAmount(amountInput);
            }
        });
    }

    @ViewById(R.id.tv_charge_money)
    TextView moneyView;
    @ViewById(R.id.tv_cashier_charge_points)
    TextView pointsView;
    @ViewById(R.id.tv_recharge_submit)
    TextView submitView;

    @ViewById(R.id.nkv_cashier_charge)
    NumberKeyboardView numberKeyboard;

    @ViewById(R.id.tv_cashier_charge_alipay)
    RadioButton alipayButton;
    @ViewById(R.id.tv_cashier_charge_wechat)
    RadioButton wechatButton;

    String uid;
    /**
     * Copied from the displayed text on submit, not from amountInput directly.
     */
    String money;
    String orderSn;
    /**
     * Stays "wx" until the other radio button is checked; an uncheck event never changes it.
     */
    String payType = "wx";

    /**
     * The keyboard's raw string, which the handlers above keep non-empty and starting with a
     * digit.
     */
    String amountInput = "0";

    @StringRes
    String toastErrorMessage;
    @StringRes
    String progressMessage;

    @FragmentArg("multiple")
    double pointsRate;//积分倍率

    @Override
    public void onLeftMenuClick() {
        // Opens the help page in the hybrid web screen with a title and a back-behaviour type.
        OpenUrlModel openUrlModel = new OpenUrlModel("帮助",
                "http://prewap.shop.example/themes/default/views/help-sy/index.html",
                "hybrid_type_normal_back_url");
        HybridJumper.openUrl(getContext(),openUrlModel);
    }

    void showAmount(String amount) {
        moneyView.setText(amount);
        // Uses amountInput rather than the parameter; every caller passes amountInput, so both
        // agree. For example, "12.5" at rate 2.0 multiplies 12.5 by 2.0 and shows 25.00.
        BigDecimal amountDecimal = new BigDecimal(amountInput);
        BigDecimal multipleDecimal = BigDecimal.valueOf(pointsRate);
        pointsView.setText("积分：" + amountDecimal.multiply(multipleDecimal));
    }

    @CheckedChange(R.id.tv_cashier_charge_wechat)
    void selectWechat(boolean checked) {
        // Only the checked transition writes payType, so the newly selected button decides the
        // value.
        if (checked)
            payType = "wx";
    }

    @CheckedChange(R.id.tv_cashier_charge_alipay)
    void selectAlipay(boolean checked) {
        if (checked)
            payType = "alipay";
    }

    /**
     * Lazy, so nothing loads until $LoadModel; the query placeholders name the fields uid, money
     * and payType.
     */
    @Model(async = true, lazy = true, orderBy = "cashier_center_create_order", query = "uid={uid}&money={money}&payType={payType}")
    @ServerModel
    CashierCenterRechargeCreateOrderModel_ createOrderModel;
    /**
     * Its query reads orderSn, which createOrder fills before this model is loaded.
     */
    @Model(async = true, lazy = true, orderBy = "cashier_charge", query = "orderSn={orderSn}")
    @ServerModel
    CashierCenterChargeModel_ chargeModel;

    @Click(R.id.tv_recharge_submit)
    void submitCharge() {
        // showAmount keeps this text equal to amountInput.
        money = moneyView.getText().toString();
        createOrder();
    }

    void createOrder() {
        // The progress dialog is dismissed after the load whatever its outcome.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(createOrderModel);
        if (Action.LoadModel.Failed) {
            if (dialog != null) dialog.dismiss();
            Action.$Toast(toastErrorMessage);
        }
        if (dialog != null) dialog.dismiss();

        // Code 1 means an order was created; orderSn must be stored before startPayment because
        // the charge query depends on it.
        if (createOrderModel.getCode() == 1) {
            orderSn = createOrderModel.getData().getOrderSn();
            startPayment();
        } else {
            Action.$Toast(createOrderModel.getMsg());
        }
    }

    void startPayment() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(chargeModel);
        if (Action.LoadModel.Failed) {
            if (dialog != null) dialog.dismiss();
            Action.$Toast(toastErrorMessage);
        }
        if (dialog != null) dialog.dismiss();

        // Code 1 means the charge object came back; otherwise the server message is shown as a
        // toast.
        if (chargeModel.getCode() == 1) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            Gson gson = new Gson();
            // Serializes the charge data with Gson into the CHARGE extra key, from which
            // PaymentActivity reads it.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",gson.toJson(chargeModel.getData()));
            // Request code 1 is the value that onActivityResult matches on.
            startActivityForResult(intent,1);
        } else {
            Action.$Toast(chargeModel.getMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or with another request code are ignored.
        if (data != null && requestCode==1){
            String result = data.getExtras().getString("pay_result");
            // A single Dialog serves both branches; only the inflated content differs.
            final Dialog dialog=new Dialog(getContext());
            // Success needs resultCode RESULT_OK and pay_result "success". Anything else,
            // including a cancel, shows the failure dialog.
            if (resultCode==Activity.RESULT_OK && !TextUtils.isEmpty(result) && result.equals("success")){
                View view= LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_cashier_charge_success_layout,null);
                TextView tv_ensure= (TextView) view.findViewById(R.id.tv_ensure);
                tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // After success the confirm button also leaves the screen. The failure
                        // dialog's button below only closes the dialog, so the user stays on the
                        // screen and can submit again.
                        handleBackPressed();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }else {
                View view= LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_cashier_charge_failed_layout,null);
                TextView tv_ensure= (TextView) view.findViewById(R.id.bt_ensure);
                tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }
        }
    }
}
