package com.sellero.shop.shop;

import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.dialog.HongBaoDialog;
import com.sellero.shop.dialog.OpenHongBaoDialog;
import com.sellero.shop.social.Social;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * A user who joined by a friend's invitation is offered the friend's red packet on the next
 * screen after logging in; opening it claims the points and shows them, and confirming opens the
 * points page.
 */
@RunWith(ShopTestRunner.class)
public class InviteRewardTest {

    @Test
    public void invitedUserClaimsTheInviteRewardAndSeesThePointsPage() {
        // Bob joined by Alice's invitation.
        Social.login("13800000002", "abc123");
        // As the login page leaves them: checked after a login, until an invitation is found.
        AppGlobals.isPaused = true;
        AppGlobals.isPushEnabled = false;
        Shop.open("bwsc://coupon");
        View invite = Shop.shown(HongBaoDialog.class);
        assertTrue(Shop.texts(invite), Shop.texts(invite).contains("Alice"));

        invite.findViewById(R.id.iv_dialog_hongbao_open).performClick();
        View result = Shop.shown(OpenHongBaoDialog.class);
        Shop.waitForText(result, "获得20白积分");
        result.findViewById(R.id.dialog_sure).performClick();
        View page = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(page, "My points");
        String url = ((WebView) page.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("http://u.shop.example/index.php?r=m/point/index"));
    }
}
