/*
 * Operations a hybrid page host exposes: toolbar, title and menu control, and access to the X5 web
 * view and content container. It also covers bridge handler registration, calls into page
 * JavaScript, and page actions such as reload, refresh, back, finish and dismissing loading. It
 * takes text through the TextCallback it extends.
 */
package com.sellero.shop.fragment.hybrid;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.callback.TextCallback;
import com.luffyjet.webviewjavascriptbridge.webview.ScrollX5WebView;

public interface HybridView extends TextCallback {


    void setMenuItem(int type, String data);

    void setRightText(String tag);

    ScrollX5WebView getWebView();

    Toolbar getToolbar(String type);

    void onLeftMenuClick(Intent data);

    void setRefreshEnabled(boolean value);

    void registerHandler(String action, WVJBWebViewClient.WVJBResponseCallback callBack);

    void reload();

    void setTitle(String url);

    /**
     * The two callHandler overloads differ only in whether a reply callback is passed.
     */
    void callHandler(String action, Object data, WVJBWebViewClient.WVJBResponseCallback callBack);

    void callHandler(String action, Object data);

    void callbackHandler(String action, String data);

    TextView getTitleView();

    void finishPage();

    void onUrlLoading(String title);

    void callJsFunction(String function);

    ViewGroup getContentContainer();

    void onRefresh();

    void handleBackPressed();

    void dismissLoading();


}
