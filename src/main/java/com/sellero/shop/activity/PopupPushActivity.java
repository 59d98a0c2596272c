/*
 * Activity opened from a push notification that hands the payload to PushDispatcher. A PushModel
 * passed as an intent extra is dispatched in onCreate. For a system notice opened through the push
 * SDK, the extras map is turned into JSON, parsed into a PushModel with Gson, then dispatched the
 * same way.
 */
package com.sellero.shop.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.sellero.shop.push.PushDispatcher;
import com.sellero.shop.push.model.PushModel;
import com.google.gson.Gson;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONObject;

@EActivity
public class PopupPushActivity extends AndroidPopupActivity {

    @Extra
    PushModel pushModel;

    @Bean
    PushDispatcher pushHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pushModel != null) {
            pushHelper.dispatch(this, pushModel);
        }

    }

    @Override
    public void onMessage(Intent intent) {
        // A null intent is ignored and not passed to the parent.
        if (intent != null) {
            super.onMessage(intent);
        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        JSONObject pushObject = new JSONObject(extMap);
        PushModel noticeModel = new Gson().fromJson(pushObject.toString(), PushModel.class);

        pushHelper.dispatch(this, noticeModel);
    }
}
