/*
 * Callback interface: one method gets a visibility flag, the other takes no arguments.
 */
package com.sellero.shop.fragment.live.listener;

public interface LiveStateListener {

    void onVisibilityChanged(boolean isVisibleToUser);

    void onRefresh2();

}
