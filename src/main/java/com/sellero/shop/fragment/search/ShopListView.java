/*
 * Display callbacks for paged shop results: a seller page with its page count, an icon message,
 * and dismissal of the loading indicator.
 */
package com.sellero.shop.fragment.search;

import android.support.annotation.DrawableRes;

import com.sellero.shop.callback.TextCallback;

import java.util.List;

public interface ShopListView extends TextCallback {

    void hideLoading();

    void showIconMessage(@DrawableRes int iconRes, String text);

    <T> void showSellers(List<T> sellers, int total);

}
