/*
 * Web page activity. onCreate clears all WebView cookies, then loads a fixed game page with
 * JavaScript on and caching off. Links load inside the same WebView, progress is forwarded to the
 * activity, and the back key walks the WebView history before leaving. The static clearAppCache
 * deletes the entries directly inside the app cache directory.
 */
package com.sellero.shop.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.sellero.shop.R;
import com.sellero.shop.util.Logger;

import java.io.File;

public class GameCenterActivity extends Activity {
    private WebView webView;
    private ImageButton backButton;

    public static void clearAppCache(Context mContext) {
        File file = mContext.getCacheDir();
        deleteFiles(file);
    }

    /**
     * A null, missing or non-directory target returns at once. Only direct children are deleted,
     * and File.delete does not remove a directory that still has contents.
     */
    private static void deleteFiles(File targetDirectory) {
        if (targetDirectory == null || !targetDirectory.exists()
                || !targetDirectory.isDirectory()) {
            return;
        }
        File[] files = targetDirectory.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_webview);
        clearCookies();

        initViews();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.game_center_webview);
        backButton = (ImageButton) findViewById(R.id.game_center_btn);

        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // 在当前WebView中加载链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logDebug("GameCenterActivity", url);
                view.loadUrl(url);
                // Returning true after loading tells the WebView the navigation is handled, so no
                // outside app is asked to open the link.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
            }
        });

        webView.loadUrl("https://prewap.shopapp.example/gamescenter/redbag/index.html");
        // clearCache(true) removes disk files as well as the memory cache, and LOAD_NO_CACHE keeps
        // later loads from reading the cache.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back in the WebView history; only when there is no history does the
        // default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and must not be used afterwards.
        webView.destroy();
    }

    public void clearCookies() {
        // createInstance prepares cookie syncing on older platform versions, and removeAllCookie
        // clears the cookies of every WebView in the app.
        CookieSyncManager.createInstance(this);// 清理Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
