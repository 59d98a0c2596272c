package com.sellero.shop.shop;

import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.dialog.DailyGiftDialog;
import com.sellero.shop.fragment.hybrid.HybridFragment_;
import com.sellero.shop.rpc.ShowRedpacketModel_;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab offers a logged-in user the day's red packet; opening it adds its points and
 * opens the points page, and the packet is not offered again that day.
 */
@RunWith(ShopTestRunner.class)
public class DailyGiftTest {

    @Test
    public void homeTabOffersTheDailyPacketOnceAndOpeningItAddsItsPoints() {
        MainTabActivity_ main = Shop.launch();
        Shop.newUser("13900000304");
        main.findViewById(R.id.nearBottomBarTab).performClick();
        main.findViewById(R.id.indexBottomBarTab).performClick();
        View gift = Shop.shown(DailyGiftDialog.class);

        gift.findViewById(R.id.iv_open).performClick();
        View page = Shop.topPage(main, HybridFragment_.class);
        Shop.waitForText(page, "My points");
        String url = ((WebView) page.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("http://u.shop.example/index.php?r=m/point/index"));
        assertEquals("5", Shop.myself().getUser_jifen());

        // The home tab's next ask finds today's packet opened.
        ShowRedpacketModel_ again = new ShowRedpacketModel_();
        again.putModel_("", "show_red_packet", "");
        assertEquals(0, again.getData().getIs_show());
    }
}
