/*
 * Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push.AndroidPopupActivity): the page a
 * system notification opens. Nothing is pushed here; when the page is started with a notification
 * (extras "title", "summary" and "extraMap", the last a JSON object of strings), onMessage hands it
 * to onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** Reads the notification carried by the intent, if any, and reports it as opened. */
    public void onMessage(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TITLE)) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        String json = intent.getStringExtra(EXTRA_MAP);
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extMap.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                extMap.clear();
            }
        }
        onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
