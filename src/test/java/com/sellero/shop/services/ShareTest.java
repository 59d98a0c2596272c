/*
 * The test opens a hybrid page as a logged-in user, tells the web view client the page has
 * finished so the bridge is in place, and then calls the bridge's notice method with a shareAction
 * message carrying callback id cb_7. It waits for the app's reply, which arrives as a URL loaded
 * into the web view. It then checks that the reply names cb_7 and that its code is 0.
 */
package com.sellero.shop.services;

import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page's share button (JS shareAction) opens the share board; the share stand-in
 * dismisses it, and the page is told the share did not happen (code 0).
 */
@RunWith(ShopTestRunner.class)
public class ShareTest {

    @Test
    public void pageShareEndsInCancelReportedToThePage() throws Exception {
        Social.login("13800000003", "pass003");
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("Tea week", "http://prewap.shop.example/themes/default/views/appweb/tea.html"));
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Tea week");
        // The Tencent WebView wraps a platform android.webkit.WebView, and Robolectric's shadowOf
        // works only on the platform class, so the inner view is taken out here.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) root.findViewById(R.id.webView)).getView();
        ShadowWebView page = shadowOf(web);
        // The page has loaded: the bridge puts its script in.
        page.getWebViewClient().onPageFinished(web, web.getUrl());

        // The bridge object is looked up by its interface name and called through reflection; the
        // JSON string passed to notice is what the page's script would send.
        Object bridge = page.getJavascriptInterface("WVJBInterface");
        bridge.getClass().getMethod("notice", String.class).invoke(bridge, "{\"handlerName\":\"shareAction\","
                + "\"callbackId\":\"cb_7\",\"data\":{\"title\":\"Tea week\",\"desc\":\"Spring teas\","
                + "\"webUrl\":\"http://prewap.shop.example/tea.html\",\"thumImageUrl\":\"http://img.shop.example/tea.png\"}}");
        // The app answers a call by loading a URL into the web view, so a last loaded URL that
        // mentions cb_7 means this call has its answer.
        ShopServer.waitFor(() -> String.valueOf(page.getLastLoadedUrl()).contains("cb_7"));
        String answer = page.getLastLoadedUrl();
        // responseData is a JSON string nested inside JSON, so its quotes arrive escaped; with the
        // backslashes removed, \"code\":0 reads as "code":0 and the check can match it directly.
        assertTrue(answer, answer.replace("\\", "").contains("\"responseId\":\"cb_7\",\"responseData\":\"{\"code\":0"));
    }
}
