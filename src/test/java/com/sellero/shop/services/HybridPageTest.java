package com.sellero.shop.services;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.hybrid.HybridFragment;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.ImagePicker2;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import me.yokeyword.fragmentation.SupportActivity;
import com.sellero.shop.shop.Shop;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * HybridJumper opens a web page in the hybrid screen under its title and loads its URL; the
 * page's script calls the app's changePageTitle handler through the JS bridge, and the title
 * changes; its toast handler shows the page's message.
 */
@RunWith(ShopTestRunner.class)
public class HybridPageTest {

    @Test
    public void hybridPageLoadsAndItsScriptRetitlesIt() throws Exception {
        ShopServer.start();
        String url = "http://help.example/views/help/index.html";
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(), new OpenUrlModel("Help centre", url));
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Help centre");
        WebView web = (WebView) root.findViewById(R.id.webView);
        assertTrue(web.getUrl(), web.getUrl().startsWith(url + "?"));

        // What the page's bridge script sends for WebViewJavascriptBridge.callHandler(...).
        Object page = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("WVJBInterface");
        page.getClass().getMethod("notice", String.class).invoke(page,
                "{\"handlerName\":\"changePageTitle\",\"data\":{\"title\":\"Returns and refunds\"}}");
        Shop.waitForText(root, "Returns and refunds");
        // Its toast call shows the message.
        page.getClass().getMethod("notice", String.class).invoke(page,
                "{\"handlerName\":\"toast\",\"data\":{\"message\":\"Request sent\"}}");
        ShopServer.waitFor(() -> ShadowToast.showedToast("Request sent"));
    }

    @Test
    public void pageRequestWithoutParametersIsAnswered() throws Exception {
        ShopServer.start();
        android.webkit.WebView view = openLiveHelpPage();
        Object page = shadowOf(view).getJavascriptInterface("WVJBInterface");
        // A request that needs no parameters sends no param field.
        page.getClass().getMethod("notice", String.class).invoke(page, "{\"handlerName\":\"setDataInfo\",\"callbackId\":\"cb_1\","
                + "\"data\":{\"url\":\"http://api.example/interface?action=liveSearchBefore\"}}");
        ShopServer.waitFor(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_1"));
    }

    /** A guest's openLive from a page first fetches a visitor's chat token, which is not sent in the clear. */
    @Test
    public void guestOpeningALiveFetchesItsChatTokenOverTls() throws Exception {
        ShopServer.start();
        AppGlobals.currentUser = null;
        android.webkit.WebView view = openLiveHelpPage();
        Object page = shadowOf(view).getJavascriptInterface("WVJBInterface");
        int from = ShopServer.start().targets.size();
        try {
            page.getClass().getMethod("notice", String.class).invoke(page, "{\"handlerName\":\"openLive\",\"data\":{\"live_id\":\"\"}}");
            ShopServer.waitFor(() -> AppGlobals.tempToken != null);
            ShopServer.assertSentOverTls(from, "action=tempRcToken");
        } finally {
            AppGlobals.tempToken = null;
        }
    }

    @Test
    public void pictureThatCannotBeCompressedStillAnswersThePagesFileChooser() throws Exception {
        ShopServer.start();
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("Help centre", "http://help.example/views/help/index.html"));
        HybridFragment page = (HybridFragment) ((SupportActivity) Shop.follow()).getTopFragment();
        // The avatar page leaves its picker listener set (the pickers share their callbacks).
        new ImagePicker2(page.getContext(), page).setSingleFileCallback(new ImagePicker2.PickResultListener<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
            }

            @Override
            public void onPicked(Uri uri, String base64) {
            }
        });
        final Object[] answer = {"none"};
        page.onFileChooser(new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        });
        // The picked picture's file is gone, so compressing it fails.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try {
            page.onActivityResult(ImagePicker2.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ShopServer.waitFor(() -> ShadowToast.showedToast("压缩图片出现错误！"));
            // The page's chooser is answered (with nothing), so the page can open it again.
            assertNull(answer[0]);
        } finally {
            new ImagePicker2(page.getContext(), page).setSingleFileCallback(null);
        }
    }

    /** Opens the live help page and returns its web view, once the page has finished loading. */
    private static android.webkit.WebView openLiveHelpPage() {
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("Live", "http://help.example/views/live/index.html"));
        WebView web = (WebView) Shop.follow().getWindow().getDecorView().findViewById(R.id.webView);
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        return view;
    }
}
