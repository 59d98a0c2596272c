package com.sellero.shop.shop;

import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.social.Social;
import com.sellero.shop.util.UrlRouter;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertTrue;

/**
 * The coupon page (a server-driven "coupon" jump) counts the user's coupons by state; a
 * "coupon" jump that names a coupon opens that coupon's own page.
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

    @Test
    public void couponJumpWithAnIdOpensThatCouponsPage() {
        ShopServer.start();
        // A same-city banner's coupon jump: the coupon's id comes in jumpData.
        Bundle params = new Bundle();
        params.putString("detail", "Tea for two");
        params.putString("jumpData", "5001");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "coupon", params);
        View page = Shop.follow().getWindow().getDecorView();
        // The coupon's page is a web page with no title bar of the app's.
        ShopServer.waitFor(() -> page.findViewById(R.id.webView) != null
                && ((WebView) page.findViewById(R.id.webView)).getUrl() != null);
        String url = ((WebView) page.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.contains("?goods_id=5001&"));
    }
}
