/*
 * Shows a local HTML report form in a WebView and hands it the reported user and room ids through
 * a JavaScript bridge. onCreate clears cookies, reads the ids and a title from the intent, and
 * initViews configures the WebView. Alerts from the page become native dialogs, and the back key
 * steps back through the web history before leaving the activity.
 */
package com.sellero.shop.live.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.util.Logger;

import java.io.File;

public class LiveReportActivity extends Activity {
	private WebView webView;
	private String reportUid;
	private String liveId;
	private ImageButton closeButton;
	private String detail;
	private TextView titleView;


	/**
	 * Deletes the entries that sit directly in the app cache directory, one at a time.
	 */
	public static void clearCacheDir(Context context) {
		deleteFiles(context.getCacheDir());
	}

	private static void deleteFiles(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				f.delete();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_webview);
		// Cookies are cleared before the page loads, so the form starts without earlier session
		// cookies.
		clearCookies();

		Intent intent = getIntent();
		// Precondition: the intent carries a bundle under key b holding report_uid, live_id and
		// detail; detail becomes the title text.
		Bundle extras = intent.getBundleExtra("b");
		reportUid = extras.getString("report_uid");
		liveId = extras.getString("live_id");
		detail = extras.getString("detail");
		initViews();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.game_center_webview);
		closeButton = (ImageButton) findViewById(R.id.game_center_btn);
		titleView = (TextView) findViewById(R.id.title_web);
		titleView.setText(detail);
		webView.requestFocus();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.logDebug("LiveReportActivity", url);
				// Every navigation is loaded in this same WebView instead of leaving the app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				LiveReportActivity.this.setProgress(newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, final String url, final String message, JsResult result) {
				String strMsg = "onJsAlert:" + message;
				Log.d("main", strMsg);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// The alert is confirmed at once, so the page keeps running. The native
						// dialog's confirm button reloads the page.
						new AlertDialog.Builder(LiveReportActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface
								.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								webView.reload();
							}
						}).show();
					}
				};
				LiveReportActivity.this.runOnUiThread(runnable);
				result.confirm();
				return true;
			}
		});
		webView.loadUrl("file:///android_asset/complain.html");
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);

		// The page reaches JsBridge as the global androidJsObject.
		webView.addJavascriptInterface(new JsBridge(this), "androidJsObject");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web history; only at its start does the default back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	public void clearCookies() {
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
	}

	private class JsBridge {
		Context context;

		JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public String getAnchorId() {
			// The two ids are joined with a pipe, e.g. uid 7 and room 42 give "7|42".
			return reportUid + "|" + liveId;
		}
	}
}
