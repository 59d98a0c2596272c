/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): sign-in and share service
 * stand-in. No share or sign-in client is present, so no page result is ever awaited and
 * onActivityResult has nothing to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
