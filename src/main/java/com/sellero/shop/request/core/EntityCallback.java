/*
 * Extends RbCallback with handlers that receive an RbEntity on failure or success, plus an event
 * hook taking optional arguments.
 */
package com.sellero.shop.request.core;

import android.support.annotation.Nullable;

import com.sellero.shop.request.api.RbCallback;
import com.sellero.shop.request.entity.base.RbEntity;

public interface EntityCallback extends RbCallback {

    void onFailure(RbEntity rbEntity);

    void onSuccess2(RbEntity rbEntity);

    void onEvent2(int type, @Nullable Object... objects);
}
