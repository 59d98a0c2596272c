package com.sellero.shop.city;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.near.NearMapFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A life shop page asks the app for the shop's map (tcMap through the JS bridge); the map
 * opens on the shop with its name, business and address under it, and its back arrow leads back.
 */
@RunWith(ShopTestRunner.class)
public class ShopMapTest {

    @Test
    public void shopPageOpensTheShopOnTheMap() throws Exception {
        ShopServer.start();
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(), new OpenUrlModel("Dragon Well Tea House",
                "http://life.shop.example/shop?id=602", "hybrid_type_shop_detail"));
        ContainerActivity_ page = (ContainerActivity_) Shop.follow();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // What the page's bridge script sends for WebViewJavascriptBridge.callHandler('tcMap', shop).
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("WVJBInterface");
        bridge.getClass().getMethod("notice", String.class).invoke(bridge, "{\"handlerName\":\"tcMap\",\"data\":"
                + "{\"id\":\"602\",\"shop_name\":\"Dragon Well Tea House\",\"shop_business_name\":\"Food\","
                + "\"full_address\":\"Longjing Village\",\"lat\":30.24,\"lng\":120.12}}");
        ShopServer.waitFor(() -> page.getTopFragment() instanceof NearMapFragment
                && ((NearMapFragment) page.getTopFragment()).getView() != null);
        View map = ((NearMapFragment) page.getTopFragment()).getView();
        Shop.waitForText(map, "Dragon Well Tea House(Food)");
        Shop.waitForText(map, "Longjing Village");
        // The map's back arrow shows, and takes the user back to the shop page.
        View back = Social.find(map.findViewById(R.id.toolbar), ImageButton.class);
        assertTrue(back != null && back.isShown());
        back.performClick();
        ShopServer.waitFor(() -> !(page.getTopFragment() instanceof NearMapFragment));
    }
}
