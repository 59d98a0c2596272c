/*
 * Callback interface with one method, onLazyLoad, taking no arguments.
 */
package com.sellero.shop.fragment.live.listener;

public interface LazyLoadListener {

    void onLazyLoad();

}
