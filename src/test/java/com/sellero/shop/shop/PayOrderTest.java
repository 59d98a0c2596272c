package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.pingplusplus.android.PaymentActivity;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.chatui.PasswordDialog;
import com.sellero.shop.fragment.pay.PayOrderFragment_;
import com.sellero.shop.fragment.pay.PayResultFragment_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing the order with Alipay creates it and hands the charge to the payment SDK; the
 * billing stand-in takes no payment, so the app shows the failed-payment page. Wallet pay asks for
 * the payment password, and the right one pays the order and registers its points order.
 */
@RunWith(ShopTestRunner.class)
public class PayOrderTest {

    @Test
    public void alipayOrderStaysUnpaidWithTheBillingStandIn() {
        Social.login("13800000002", "abc123");
        Shop.addAddress("7 Hill Lane");
        ContainerActivity_ cart = Shop.confirmPage(1002, 1);
        View root = cart.getWindow().getDecorView();
        // The order is created, then its charge is handed to the payment SDK.
        ShadowActivity.IntentForResult charge = Shop.placeWithAlipay(cart);
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        ShadowActivity answer = shadowOf(sdk);
        shadowOf(cart).receiveResult(charge.intent, answer.getResultCode(), answer.getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("PayResultFragment_", cart.getTopFragment().getClass().getSimpleName());
        assertTrue(Shop.texts(root).contains("支付失败"));
    }

    /** Wallet pay asks for the payment password of the order's amount; the right one pays it. */
    @Test
    public void walletPayAsksForThePaymentPassword() {
        Social.login("13800000001", "123456");
        Shop.addAddress("8 Hill Lane");
        ContainerActivity_ cart = Shop.confirmPage(1002, 1);
        View confirm = ((Fragment) cart.getTopFragment()).getView();
        confirm.findViewById(R.id.bwyeid).performClick();
        confirm.findViewById(R.id.place_order).performClick();
        View prompt = Shop.shown(PasswordDialog.class);
        // The order's amount (Alice's cart may hold goods of other tests too).
        assertTrue(Shop.texts(prompt), Shop.texts(prompt).matches("(?s).*商城余额支付.*¥\\d+\\.\\d\\d.*"));
        // The right payment password pays the order: the pay-success page shows.
        int from = ShopServer.start().targets.size();
        ((EditText) prompt.findViewById(R.id.et_pwd_real)).setText("654321");
        View done = Shop.topPage(cart, PayResultFragment_.class);
        Shop.waitForText(done, "支付成功");
        // The password went in the request's body, over https.
        ShopServer.assertSentOverTls(from, "Pay/ErpPay");
        assertTrue(ShopServer.targetsSince(from).stream().noneMatch(t -> t.contains("safe_psw")));
        // The result page's points order goes through for the paid order.
        ShopServer.waitFor(() -> ShadowToast.showedToast("恭喜下单成功！"));
    }

    /** Paying again from the failed-payment page by wallet sends the password in the body, over https. */
    @Test
    public void walletPayOfAnUnpaidOrderSendsThePasswordInTheBody() {
        Social.login("13800000001", "123456");
        Shop.addAddress("9 Hill Lane");
        ContainerActivity_ cart = Shop.confirmPage(1002, 1);
        ShadowActivity.IntentForResult charge = Shop.placeWithAlipay(cart);
        ShadowActivity sdk = shadowOf(Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get());
        shadowOf(cart).receiveResult(charge.intent, sdk.getResultCode(), sdk.getResultIntent());
        Shop.topPage(cart, PayResultFragment_.class).findViewById(R.id.btn_look).performClick();
        View pay = Shop.topPage(cart, PayOrderFragment_.class);
        Shop.waitForText(pay, "当前余额");
        pay.findViewById(R.id.bwyeid).performClick();
        pay.findViewById(R.id.tv_pay_money).performClick();
        int from = ShopServer.start().targets.size();
        ((EditText) Shop.shown(PasswordDialog.class).findViewById(R.id.et_pwd_real)).setText("654321");
        Shop.waitForText(Shop.topPage(cart, PayResultFragment_.class), "支付成功");
        ShopServer.assertSentOverTls(from, "Pay/ErpPay");
        assertTrue(ShopServer.targetsSince(from).stream().noneMatch(t -> t.contains("safe_psw")));
    }
}
