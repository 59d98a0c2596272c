/*
 * Callback contract for a hybrid page that adds resume, activity-result and login-check hooks to
 * the bundle callback it extends.
 */
package com.sellero.shop.fragment.hybrid;

import android.os.Bundle;

import com.sellero.shop.callback.BundleCallback;

public interface HybridCallback extends BundleCallback<HybridView> {
    void onResume();
    void onActivityResult(int requestCode, int resultCode, Bundle bundle);
    void onLoginChecked();
}
