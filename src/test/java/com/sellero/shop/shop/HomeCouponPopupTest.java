package com.sellero.shop.shop;

import android.view.View;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.dialog.CouponDialog;
import com.sellero.shop.activity.MainTabActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * A logged-in user coming back to the home tab gets one pop-up per coupon not yet held;
 * tapping a pop-up claims its coupon.
 */
@RunWith(ShopTestRunner.class)
public class HomeCouponPopupTest {

    @Test
    public void homeTabOffersUnheldCouponsAndTappingOneClaimsIt() {
        MainTabActivity_ main = Shop.launch();
        Shop.newUser("13900000303");
        // The login page clears the flag, so the coupons are asked for once after each login.
        AppGlobals.isSoundEnabled = false;
        main.findViewById(R.id.nearBottomBarTab).performClick();
        main.findViewById(R.id.indexBottomBarTab).performClick();
        // A new user's home tab also offers the day's red packet and the new-user points.
        View coupon = Shop.shown(CouponDialog.class);
        // The pop-up tells what the coupon gives.
        assertTrue(((TextView) coupon.findViewById(R.id.tvTitle)).getText().toString().contains(" off orders of "));
        coupon.findViewById(R.id.btnSure).performClick();
        ShopServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
