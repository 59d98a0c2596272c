/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): what the page's
 * host (the fragment or activity showing the web view) offers to the bridge's handlers.
 */
package com.luffyjet.webviewjavascriptbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;

public interface BridgeInterface {

    Activity getHostActivity();

    /**
     * Where handlers run their background work.
     */
    ExecutorService getThreadPool();

    /**
     * Starts an activity; its result goes to {@code handler}'s onActivityResult.
     */
    void startActivityForResult(JsHandler handler, Intent intent, int requestCode);

    /**
     * The handler that receives the next activity result.
     */
    void setActivityResultCallback(JsHandler handler);

    /**
     * Opens an app page by URL; its result goes to {@code handler}'s onActivityResult.
     */
    void openForResultWithUrl(JsHandler handler, String url, int requestCode);

    /**
     * A handler passes the host an action tag with its data.
     */
    void callbackHandler(String tag, String data);

    /**
     * A handler passes the host an action tag without data.
     */
    void setRightText(String tag);

    /**
     * Closes the host page with a result.
     */
    void finishWithResult(int resultCode, Bundle bundle);
}
