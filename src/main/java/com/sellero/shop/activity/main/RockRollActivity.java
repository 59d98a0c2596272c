/*
 * Simpler version of the game center web screen. onCreate clears all cookies, then loads a fixed
 * shake page with JavaScript on and caching off. No WebViewClient is set, so tapped links are
 * handed to the system instead of loading in place. The button finishes the activity, the back key
 * steps through the WebView history first, and the static clearAppCache removes the top-level
 * entries of the cache directory.
 */
package com.sellero.shop.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sellero.shop.R;

import java.io.File;

public class RockRollActivity extends Activity {
    private WebView webView;
    private ImageButton shakeButton;

    public static void clearAppCache(Context mContext) {
        File file = mContext.getCacheDir();
        deleteFiles(file);
    }

    /**
     * A null, missing or non-directory target is ignored; only direct children are deleted.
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
        setContentView(R.layout.rock_roll_webview);
        clearCookies();

        initViews();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.rock_roll_webview);
        webView.loadUrl("http://prewap.shopapp.example/shake/index.html");
        shakeButton = (ImageButton) findViewById(R.id.shake_btn);
        // clearCache(true) drops both disk and memory cache, and LOAD_NO_CACHE keeps reloads off
        // the cache.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        shakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page while there is one; otherwise the default key
        // handling applies.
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
        webView.destroy();
    }

    public void clearCookies() {
        CookieSyncManager.createInstance(this);// 清理Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
