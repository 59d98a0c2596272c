/*
 * Contract for a live-room view component: it takes a mode and an overlay, wraps another view,
 * receives content updates, is shown and hidden, and reports whether it is active or visible and
 * what data it holds.
 */
package com.sellero.shop.live.contract;

import android.support.annotation.Nullable;
import android.view.View;

public interface LiveViewController {

    void setMode(int mode);

    void setOverlayView(View overlayView);

    void update(Object content);

    void updateAll(Object... content);

    boolean isActive();

    View wrapView(View wrapped);

    void notifyChanged(@Nullable Object... data);

    boolean isVisible();

    void show();

    void hide();

    Object getData();
}
