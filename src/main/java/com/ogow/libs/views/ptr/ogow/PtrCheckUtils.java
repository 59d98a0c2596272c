package com.ogow.libs.views.ptr.ogow;

import android.view.View;

/**
 * The usual refresh check: a pull refreshes only while the content is scrolled to its top.
 */
public final class PtrCheckUtils {

    private PtrCheckUtils() {
    }

    public static boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
