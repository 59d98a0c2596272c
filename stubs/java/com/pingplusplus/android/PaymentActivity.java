/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity): a billing
 * stand-in. It reads the charge JSON from its CHARGE extra and closes at once with RESULT_OK and
 * pay_result "cancel" ("invalid" when the charge is missing or not JSON). No payment channel is
 * contacted.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = "cancel";
        String errorMsg = "user_cancelled";
        try {
            new JSONObject(String.valueOf(getIntent().getStringExtra(EXTRA_CHARGE)));
        } catch (JSONException e) {
            result = "invalid";
            errorMsg = "invalid_charge";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", "");
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
