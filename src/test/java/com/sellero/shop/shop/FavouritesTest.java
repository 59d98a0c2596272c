package com.sellero.shop.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.social.Social;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab's favourites route shows two tabs, goods and shops, each the app's favourites
 * web page of that type, which the app ships.
 */
@RunWith(ShopTestRunner.class)
public class FavouritesTest {

    @Test
    public void favouritesShowGoodsAndShopsPages() {
        Social.login("13800000001", "123456");
        View root = Shop.open("bwsc://favorites").getWindow().getDecorView();
        Shop.waitForText(root, "店铺");
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        ShopServer.waitFor(() -> root.findViewById(R.id.webView) != null
                && ((WebView) root.findViewById(R.id.webView)).getUrl() != null);
        String url = ((WebView) root.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("file:///android_asset/web/favorites.html?type=goods"));
        // The page the app ships there lists the favourites the server keeps, through the app's
        // bridge (its script is not run on the JVM).
        String page = Shop.asset(url);
        for (String call : new String[]{"'checkLogin'", "'userInfo'", "'setDataInfo'", "action=collectionList",
                "'openProductDetail'", "'openShop'"}) {
            assertTrue(call, page.contains(call));
        }
    }
}
