/*
 * Base hybrid callback with empty hooks for subclasses to override as needed. onSuccess stores the
 * host and subscribes to its web view's scroll events, so the refresh toggles below run only after
 * onSuccess.
 */
package com.sellero.shop.fragment.hybrid;

import android.os.Bundle;

import com.luffyjet.webviewjavascriptbridge.webview.ScrollX5WebView;

public abstract class HybridCallbackAdapter implements HybridCallback, ScrollX5WebView.OnScrollChangeListener {

    /**
     * Set only in onSuccess and null before it, so scroll callbacks depend on onSuccess having run
     * first.
     */
    HybridView host;

    @Override
    public void onSuccess(HybridView host) {
        this.host = host;
        this.host.getWebView().setOnScrollChangeListener(this);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        // onPageTop enables refresh and onScrollChanged disables it; onPageEnd does nothing.
        this.host.setRefreshEnabled(true);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.host.setRefreshEnabled(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onLoginChecked() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }
}
