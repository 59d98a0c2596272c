/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): the web view
 * client the bridge installs. It puts the bridge's script into each loaded page and passes every
 * other event on to the app's own client.
 */
package com.luffyjet.webviewjavascriptbridge;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {

    /**
     * Takes a handler's answer back to the page.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /** The URL a page loads to ask for the bridge script. */
    static final String BRIDGE_LOADED_URL = "wvjbscheme://__BRIDGE_LOADED__";

    private final WebViewJavascriptBridge bridge;
    private final WebViewClient client;

    WVJBWebViewClient(WebViewJavascriptBridge bridge, WebViewClient client) {
        this.bridge = bridge;
        this.client = client == null ? new WebViewClient() : client;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        bridge.onPageStarted();
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bridge.injectScript();
        client.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_LOADED_URL)) {
            bridge.injectScript();
        }
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return client.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return client.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(view, errorCode, description, failingUrl);
    }
}
