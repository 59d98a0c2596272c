package com.ogow.libs.views.ptr.ogow;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and does the refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header);

    void onRefreshBegin(OgowPtrFrameLayout frame);
}
