package com.sellero.shop.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.dialog.CouponDialog;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.OrderConfirmFragment2;
import com.sellero.shop.fragment.pay.PayResultFragment2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: when the payment SDK answers "success" for a paid order, the app leaves the confirm page
 * for the payment result page, whose header tells it is paid, with goods recommended after it.
 */
@RunWith(ShopTestRunner.class)
public class PayResultTest {

    @Test
    public void paidOrderShowsTheSuccessPage() {
        Shop.newUser("13900000011");
        Shop.addAddress("11 Market Street");
        ContainerActivity_ page = Shop.confirmPage(1002, 1);
        ShadowActivity.IntentForResult charge = Shop.placeWithAlipay(page);
        String sn = Trade.orderNumber(charge);
        // The test's own call pays the order; the SDK's answer is then handed back as paid.
        ShopServer.start().store().pay(sn);
        shadowOf(page).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));

        // The coupons offered after payment come first; closing the offers opens the result page.
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer instanceof CouponDialog) {
                offer.dismiss();
            }
        }
        View root = page.getWindow().getDecorView();
        Shop.waitForText(root, "支付成功了");
        // Recommendations for what the order bought (other fruit).
        Shop.waitForText(root, "Red Fuji apples");
        assertEquals("PayResultFragment2", page.getTopFragment().getClass().getSimpleName());
        // The paid order's confirm page has left the stack: back leads past it.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof OrderConfirmFragment2 && f.isAdded());
        }
    }

    /** An offer taken after another was closed is claimed; closing the last opens the result page. */
    @Test
    public void couponOfferTakenAfterClosingAnotherIsClaimed() {
        Shop.newUser("13900000012");
        Shop.addAddress("12 Market Street");
        ContainerActivity_ page = Shop.confirmPage(1002, 1);
        ShadowActivity.IntentForResult charge = Shop.placeWithAlipay(page);
        ShopServer.start().store().pay(Trade.orderNumber(charge));
        shadowOf(page).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        List<Dialog> offers = new ArrayList<>();
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer instanceof CouponDialog) {
                offers.add(offer);
            }
        }
        offers.get(0).findViewById(R.id.iv_dialog_hongbao_close).performClick();
        ShadowLooper.idleMainLooper();
        offers.get(1).findViewById(R.id.btnSure).performClick();
        ShopServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        offers.get(2).findViewById(R.id.iv_dialog_hongbao_close).performClick();
        Shop.waitForText(Shop.topPage(page, PayResultFragment2.class), "支付成功了");
    }
}
