package com.sellero.shop.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.dialog.CouponDialog;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.OrderConfirmFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
}
