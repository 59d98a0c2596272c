/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): joins a page's
 * script and the app's native handlers. Native handlers are registered by name; a page calls one
 * with WebViewJavascriptBridge.callHandler(name, data, callback), the bridge runs it on the main
 * thread and sends its answer back to the callback. The app calls the page's handlers the same
 * way. Messages are JSON, passed through a JavaScript interface one way and javascript: URLs the
 * other way.
 */
package com.luffyjet.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewJavascriptBridge {

    private static final String LOG_TAG = "WVJB";
    private static final String INTERFACE_NAME = "WVJBInterface";

    /** The page side of the bridge, put into every loaded page once. */
    private static final String SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={};var callbacks={};var uid=1;"
            + "function send(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "function call(name,data,cb){if(typeof data=='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "send(m);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:call,"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=function(){};"
            + "if(m.callbackId){var id=m.callbackId;"
            + "respond=function(d){send({responseId:id,responseData:d});};}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "if(window.WVJBCallbacks){var c=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "for(var i=0;i<c.length;i++){c[i](window.WebViewJavascriptBridge);}}"
            + "})();";

    private static boolean logging;

    private final Context context;
    private final WebView webView;
    private final BridgeInterface bridgeInterface;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Map<String, WVJBWebViewClient.WVJBResponseCallback> callbacks = new HashMap<>();
    /** Messages to the page sent before its script was ready. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    WebViewJavascriptBridge(Context context, WebView webView, BridgeInterface bridgeInterface) {
        this.context = context;
        this.webView = webView;
        this.bridgeInterface = bridgeInterface;
        webView.addJavascriptInterface(new PageReceiver(), INTERFACE_NAME);
        webView.setWebViewClient(new WVJBWebViewClient(this, null));
    }

    /**
     * Logs the messages that pass the bridge.
     */
    public static void enableLogging() {
        logging = true;
    }

    /**
     * A bridge on {@code webView}; the context is also the handlers' host when it is a
     * BridgeInterface.
     */
    public static WebViewJavascriptBridge create(Context context, WebView webView) {
        return new WebViewJavascriptBridge(context, webView,
                context instanceof BridgeInterface ? (BridgeInterface) context : null);
    }

    /**
     * A bridge on {@code webView}; the fragment is the handlers' host when it is a
     * BridgeInterface.
     */
    public static WebViewJavascriptBridge create(Fragment fragment, WebView webView) {
        return new WebViewJavascriptBridge(fragment.getActivity(), webView,
                fragment instanceof BridgeInterface ? (BridgeInterface) fragment : null);
    }

    /**
     * The app's own client; it gets every page event after the bridge.
     */
    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(new WVJBWebViewClient(this, client));
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        if (handler.context == null) {
            handler.context = context;
        }
        handler.mBridgeInterface = bridgeInterface;
        handlers.put(handlerName, handler);
    }

    public JsHandler getHandler(String handlerName) {
        return handlers.get(handlerName);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Calls the page's handler {@code handlerName}; its answer goes to {@code callback}.
     */
    public void callHandler(String handlerName, Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            queueMessage(message.toString());
        } catch (JSONException e) {
            Log.w(LOG_TAG, "cannot build a message for " + handlerName, e);
        }
    }

    void queueMessage(final String json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (startupMessages != null) {
                    startupMessages.add(json);
                } else {
                    dispatchToPage(json);
                }
            }
        });
    }

    void dispatchToPage(String json) {
        if (logging) {
            Log.d(LOG_TAG, "to page: " + json);
        }
        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json) + ");");
    }

    /**
     * A new page is loading: messages wait until its script is in.
     */
    void onPageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * Puts the page side into the loaded page, then sends what waited for it.
     */
    void injectScript() {
        webView.loadUrl("javascript:" + SCRIPT);
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String json : waiting) {
                dispatchToPage(json);
            }
        }
    }

    /**
     * A message from the page: an answer to one of the app's calls, or a call of a native handler.
     */
    void handleMessageFromPage(String json) {
        if (logging) {
            Log.d(LOG_TAG, "from page: " + json);
        }
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(LOG_TAG, "not a bridge message: " + json, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBWebViewClient.WVJBResponseCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName", null);
        JsHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            Log.w(LOG_TAG, "no handler registered for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBWebViewClient.WVJBResponseCallback responder = new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    queueMessage(response.toString());
                } catch (JSONException e) {
                    Log.w(LOG_TAG, "cannot answer " + callbackId, e);
                }
            }
        };
        handler.handle(dataOf(message.opt("data")), responder);
    }

    /**
     * The call's data as an object: objects stay, JSON text is parsed, anything else is empty.
     */
    static JSONObject dataOf(Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String) {
            try {
                return new JSONObject((String) data);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
        return new JSONObject();
    }

    /**
     * Receives the page's messages (on a background thread) and hands them to the main thread.
     */
    public final class PageReceiver {
        @JavascriptInterface
        public void notice(final String json) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }
}
