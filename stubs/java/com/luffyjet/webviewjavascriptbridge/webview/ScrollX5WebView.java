/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): an X5 web view
 * that reports its page's scrolling (at the top, at the end, in between) to a listener, and sends
 * extra HTTP headers with the pages it loads.
 */
package com.luffyjet.webviewjavascriptbridge.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class ScrollX5WebView extends WebView {

    /**
     * Hears the page scroll; the arguments are the new and old scroll positions.
     */
    public interface OnScrollChangeListener {
        /** The page was scrolled to its end. */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /** The page was scrolled back to its top. */
        void onPageTop(int l, int t, int oldl, int oldt);

        /** The page was scrolled and is neither at its top nor at its end. */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * A listener that does nothing, to stop reporting.
     */
    public static class SimpleOnScrollChangeListener implements OnScrollChangeListener {
        @Override
        public void onPageEnd(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onPageTop(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
        }
    }

    private final Map<String, String> extraHeaders = new HashMap<>();
    private OnScrollChangeListener onScrollChangeListener;
    private int lastScrollX;
    private int lastScrollY;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int x = getWebScrollX();
                    int y = getWebScrollY();
                    if (x != lastScrollX || y != lastScrollY) {
                        reportScroll(x, y, lastScrollX, lastScrollY);
                        lastScrollX = x;
                        lastScrollY = y;
                    }
                }
            };

    public ScrollX5WebView(Context context) {
        super(context);
    }

    public ScrollX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    /**
     * Headers sent with every page loadUrl() loads from now on (replacing earlier ones).
     */
    public void setExtraHeaders(Map<String, String> headers) {
        extraHeaders.clear();
        if (headers != null) {
            extraHeaders.putAll(headers);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (extraHeaders.isEmpty() || url == null || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, new HashMap<>(extraHeaders));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    void reportScroll(int l, int t, int oldl, int oldt) {
        if (onScrollChangeListener == null) {
            return;
        }
        float contentHeight = getContentHeight() * getScale();
        if (t <= 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (contentHeight > 0 && t + getHeight() >= contentHeight - 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
