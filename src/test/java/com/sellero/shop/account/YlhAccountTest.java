/*
 * One test drives the partner page's JavaScript bridge by hand: it sends the bridge an
 * openYlhOauth message, fills the phone dialog that call raises, confirms it, and polls until the
 * user record from Shop.myself carries the entered number.
 */
package com.sellero.shop.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * A partner page's openYlhOauth call asks for the partner ('cloud fans') phone number and
 * links it to the user's account on the server.
 */
@RunWith(ShopTestRunner.class)
public class YlhAccountTest {

    @After
    public void signOut() {
        // Clearing the current user after the test keeps this user out of the next test.
        AppGlobals.currentUser = null;
    }

    @Test
    public void partnerPhoneEnteredOnThePageIsLinkedToTheAccount() throws Exception {
        Shop.newUser("13800000257");
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("Cloud fans", "http://uc.partner.example/index.php/Login/login.html"));
        View root = Shop.follow().getWindow().getDecorView();
        WebView web = (WebView) root.findViewById(R.id.webView);
        // The bridge object registered under WVJBInterface sits on the platform WebView wrapped by
        // the SDK's WebView, so it is reached through the Robolectric shadow of that inner view.
        Object page = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("WVJBInterface");
        // notice is looked up by reflection, so the bridge object's type need not be known here;
        // the JSON names the handler and passes empty data.
        page.getClass().getMethod("notice", String.class).invoke(page, "{\"handlerName\":\"openYlhOauth\",\"data\":{}}");
        ShopServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("13900000057");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopServer.waitFor(() -> "13900000057".equals(Shop.myself().getYlh_mobile()));
    }
}
