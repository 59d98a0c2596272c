package com.ogow.libs.views.ptr.ogow;

import android.view.View;

/**
 * The usual refresh check: a pull refreshes only while the content is scrolled to its top.
 */
public final class OgowPtrDefaultHandler {

    private OgowPtrDefaultHandler() {
    }

    public static boolean canRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return PtrCheckUtils.checkCanDoRefresh(frame, content, header);
    }
}
