package com.sellero.shop.services;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pingplusplus.android.PaymentActivity;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.codepay.CodePayResultFragment;
import com.sellero.shop.rpc.PayOrderByCodeModel_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned merchant code opens bwsc://wallet_pay with the merchant's name; the amount typed
 * there creates a code-pay order and opens its pay page, which hands the order to the payment SDK
 * it offers; the success page of the paid order shows the merchant and the amount.
 */
@RunWith(ShopTestRunner.class)
public class CodePayTest {

    @Test
    public void codePayShowsTheMerchantAndOpensThePayPage() {
        Social.login("13800000002", "abc123");
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://wallet_pay?collectionid=502&from=scan");
        View root = page.getWindow().getDecorView();
        Shop.waitForText(root, "付款给Hill Tea House");
        ((EditText) root.findViewById(R.id.et_pay_money)).setText("12.50");
        int from = ShopServer.start().targets.size();
        root.findViewById(R.id.tv_pay_sure).performClick();
        ShopServer.waitFor(() -> page.getTopFragment().getClass().getSimpleName().startsWith("PayOrderFragment_"));
        Shop.waitForText(root, "12.50");
        // The pay modes the server offers show, the first one chosen; paying hands the order's
        // charge to the payment SDK.
        View pay = ((Fragment) page.getTopFragment()).getView();
        RadioButton alipay = (RadioButton) pay.findViewById(R.id.rbAliPay);
        ShopServer.waitFor(() -> alipay.isShown() && alipay.isChecked());
        assertFalse(pay.findViewById(R.id.rbKQPay).isShown());
        ShopServer.assertSentOverTls(from, "action=get_pay_code");
        pay.findViewById(R.id.tv_pay_money).performClick();
        ShopServer.waitFor(() -> {
            ShadowActivity.IntentForResult charge = shadowOf(page).getNextStartedActivityForResult();
            return charge != null && charge.intent.getComponent().getClassName().equals(PaymentActivity.class.getName());
        });

        // The pay page's start of the success page once the code pay is paid, with the payment the
        // server answers for the order: it shows the merchant and the amount.
        PayOrderByCodeModel_ payment = new PayOrderByCodeModel_();
        payment.setOrder_sn(((Fragment) page.getTopFragment()).getArguments().getString("order_sn"));
        payment.putModel_("", "payOrderByCode", "");
        page.start(CodePayResultFragment.builder().bean(payment.getData()).result("success").build());
        View done = Shop.topPage(page, CodePayResultFragment.class);
        Shop.waitForText(done, "¥ 12.50");
        Shop.waitForText(done, "Hill Tea House");
    }
}
