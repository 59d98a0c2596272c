package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

import com.luffyjet.webviewjavascriptbridge.JsHandler;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

/**
 * Base for every bridge handler here. handle stores the page's response callback, and
 * handlerCallBack later sends a result string through it. Subclasses must call super.handle first,
 * or replies are dropped. Each new call replaces the stored callback, so a late async reply goes
 * to the most recent caller.
 */
public class BaseWVJBHandler extends JsHandler implements BaseWVJBHandlerInterface {
    WVJBWebViewClient.WVJBResponseCallback responseCallback;

    /**
     * The context of a handler called outside any bridge (a push); a bridge sets its own.
     */
    public void setContext(Context context) {
        // Sets the context field inherited from JsHandler.
        this.context = context;
    }

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        this.responseCallback = jsCallback;
    }

    @Override
    public void handlerCallBack(final String result) {
        // With no stored callback, for example when the handler was never given one, the result is
        // silently discarded.
        if (responseCallback != null) {
            responseCallback.callback(result);
        }
    }
}
