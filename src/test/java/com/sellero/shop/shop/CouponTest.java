package com.sellero.shop.shop;

import android.view.View;

import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertTrue;

/**
 * The coupon page (a server-driven "coupon" jump) counts the user's coupons by state.
 */
// The coupons come over https: the shop server stand-in's TLS needs the JDK's, not Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(ShopTestRunner.class)
public class CouponTest {

    @Test
    public void couponPageCountsMyCouponsByState() {
        Social.login("13800000001", "123456");
        View page = Shop.open("bwsc://coupon").getWindow().getDecorView();
        // Alice holds one unused coupon.
        Shop.waitForText(page, "可使用(1)");
        assertTrue(Shop.texts(page).contains("已使用(0)"));
    }
}
