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
import com.sellero.shop.fragment.OrderConfirmFragment_;
import com.sellero.shop.fragment.pay.PayResultFragment_;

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
 * When the payment SDK answers "success" for a paid order, the app leaves the confirm page
 * for the payment result page, whose header tells it is paid, with goods recommended after it.
 */
@RunWith(ShopTestRunner.class)
public class PayResultTest {

    /**
     * A new user orders goods 1002 and pays with Alipay; returns the confirm page once the coupons
     * offered after payment show.
     */
    private static ContainerActivity_ paidOrder(String tel, String street) {
        Shop.newUser(tel);
        Shop.addAddress(street);
        ContainerActivity_ page = Shop.confirmPage(1002, 1);
        ShadowActivity.IntentForResult charge = Shop.placeWithAlipay(page);
        // The test's own call pays the order; the SDK's answer is then handed back as paid.
        ShopServer.start().store().pay(Trade.orderNumber(charge));
        shadowOf(page).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        return page;
    }

    /** The coupon offers shown, in the order they were shown. */
    private static List<Dialog> offers() {
        List<Dialog> offers = new ArrayList<>();
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer instanceof CouponDialog) {
                offers.add(offer);
            }
        }
        return offers;
    }

    @Test
    public void paidOrderShowsTheSuccessPage() {
        ContainerActivity_ page = paidOrder("13900000011", "11 Market Street");

        // The coupons offered after payment come first; closing the offers opens the result page.
        for (Dialog offer : offers()) {
            offer.dismiss();
        }
        View root = page.getWindow().getDecorView();
        Shop.waitForText(root, "支付成功了");
        // Recommendations for what the order bought (other fruit).
        Shop.waitForText(root, "Red Fuji apples");
        assertEquals("PayResultFragment_", page.getTopFragment().getClass().getSimpleName());
        // The paid order's confirm page has left the stack: back leads past it.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof OrderConfirmFragment_ && f.isAdded());
        }
    }

    /** An offer taken after another was closed is claimed; closing the last opens the result page. */
    @Test
    public void couponOfferTakenAfterClosingAnotherIsClaimed() {
        ContainerActivity_ page = paidOrder("13900000012", "12 Market Street");
        List<Dialog> offers = offers();
        offers.get(0).findViewById(R.id.iv_dialog_hongbao_close).performClick();
        ShadowLooper.idleMainLooper();
        offers.get(1).findViewById(R.id.btnSure).performClick();
        ShopServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        offers.get(2).findViewById(R.id.iv_dialog_hongbao_close).performClick();
        Shop.waitForText(Shop.topPage(page, PayResultFragment_.class), "支付成功了");
    }
}
