/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): a native handler a
 * page calls by name. The bridge sets its context and host when it is registered, hands it the
 * call's data and a callback for the answer, and passes activity results on to it.
 */
package com.luffyjet.webviewjavascriptbridge;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public abstract class JsHandler {

    protected Context context;
    protected BridgeInterface mBridgeInterface;

    /**
     * The page called this handler with {@code data}; the answer goes to {@code callback}.
     */
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
    }

    /**
     * The result of an outside step (such as a sign-in) this handler waits for, handed on by the
     * host.
     */
    public void doAction(String result) {
    }

    /**
     * The result of an activity or page this handler started through the host.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
