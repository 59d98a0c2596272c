package com.sellero.shop.shop;

import android.app.Activity;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the one-yuan buy page (opened as the home page's guide does), the page's buy button
 * calls the app's openYymg handler, which creates a yymg order and opens its payment page.
 */
@RunWith(ShopTestRunner.class)
public class OneYuanBuyTest {

    @Test
    public void buyingOnTheYymgPageCreatesAnOrderAndOpensItsPayment() throws Exception {
        Shop.newUser("13900000312");
        Shop.addAddress("1 Market Street");
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("一元优品", "http://prewap.shop.example/appactivitynew/yymg", "hybrid_type_normal_back_url"));
        Activity hybrid = Shop.follow();
        View page = hybrid.getWindow().getDecorView();
        Shop.waitForText(page, "一元优品");

        // What the page's script sends for WebViewJavascriptBridge.callHandler('openYymg', ...).
        WebView web = (WebView) page.findViewById(R.id.webView);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("WVJBInterface");
        bridge.getClass().getMethod("notice", String.class).invoke(bridge,
                "{\"handlerName\":\"openYymg\",\"data\":{\"goods_id\":\"1005\",\"quantity\":1,\"ylhid\":\"0\"}}");
        // The payment page opens over the H5 page with the new order's amount.
        Shop.waitForText(page, "88.0");
        assertEquals("PayOrderFragment_", ((ContainerActivity_) hybrid).getTopFragment().getClass().getSimpleName());
    }

    @Test
    public void yymgGoodsTappedOnThePageOpensItsProductPage() throws Exception {
        ShopServer.start();
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("一元优品", "http://prewap.shop.example/appactivitynew/yymg", "hybrid_type_normal_back_url"));
        ContainerActivity_ hybrid = (ContainerActivity_) Shop.follow();
        WebView web = (WebView) hybrid.getWindow().getDecorView().findViewById(R.id.webView);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("WVJBInterface");
        // The page's goods row hands its goods in jumpData.
        bridge.getClass().getMethod("notice", String.class).invoke(bridge,
                "{\"handlerName\":\"openYymgProductDetail\",\"data\":{\"jumpData\":{\"goods_id\":\"1005\"}}}");
        ShopServer.waitFor(() -> hybrid.getTopFragment().getClass().getSimpleName().startsWith("ProductInfoFragment"));
        assertEquals("1005", ((android.support.v4.app.Fragment) hybrid.getTopFragment()).getArguments().getString("goods_id"));
    }
}
