/*
 * Generic listener with hooks for a Bundle, for completion and for a typed success result.
 */
package com.sellero.shop.callback;

import android.os.Bundle;

public interface BundleCallback<T> {
    void onBundle(Bundle bundle);
    void onComplete();
    void onSuccess(T result);
}
