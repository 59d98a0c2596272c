/*
 * Walks a new user from the home tab's cloud-fans offer through changing the linked partner phone
 * to the partner's page. The steps must run in this order: each dialog is reached by a click on a
 * button of the one before it.
 */
package com.sellero.shop.shop;

import android.view.View;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.dialog.BindYlhPhoneDialog;
import com.sellero.shop.dialog.GoodLuckDialog;
import com.sellero.shop.dialog.TiShiDialog;
import com.sellero.shop.fragment.hybrid.HybridFragment_;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab offers a new user the partner ('cloud fans') points; changing the partner phone
 * links the new one, opens the partner's page and gives the points.
 */
@RunWith(ShopTestRunner.class)
public class NewUserPointsTest {

    @Test
    public void newUserLinksAnotherPartnerPhoneAndReceivesThePoints() {
        MainTabActivity_ main = Shop.launch();
        Shop.newUser("13900000305");
        // Leaving for the near tab and coming back to the index tab brings the home tab up again,
        // where the offer is made.
        main.findViewById(R.id.nearBottomBarTab).performClick();
        main.findViewById(R.id.indexBottomBarTab).performClick();
        View offer = Shop.shown(GoodLuckDialog.class);
        Shop.waitForText(offer, "获得50积分奖励");

        offer.findViewById(R.id.sure_cloud_fans).performClick();
        View change = Shop.shown(TiShiDialog.class);
        // The prompt masks the phone already linked, the user's own: 13900000305 keeps its first
        // three and last four digits, giving 139****0305.
        Shop.waitForText(change, "您已绑定139****0305");
        change.findViewById(R.id.bt_ensure).performClick();
        View bind = Shop.shown(BindYlhPhoneDialog.class);
        ((EditText) bind.findViewById(R.id.editText)).setText("13900000058");
        // The typed number differs from the linked one, so the last check can tell the new link
        // from the old.
        bind.findViewById(R.id.sure_btn).performClick();
        View page = Shop.topPage(main, HybridFragment_.class);
        Shop.waitForText(page, "Cloud fans");
        String url = ((WebView) page.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("http://uc.partner.example/"));
        // The 50 points named in the first dialog are what the account holds once the link goes
        // through.
        ShopServer.waitFor(() -> "50".equals(Shop.myself().getUser_jifen()));
        assertEquals("13900000058", Shop.myself().getYlh_mobile());
    }
}
