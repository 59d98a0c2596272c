/*
 * Callbacks that drive a screen listing JdsListBean items: a top icon, showing the list, a flag
 * for whether more items exist, and the loading indicator.
 */
package com.sellero.shop.fragment.goods;

import android.support.annotation.DrawableRes;

import com.sellero.shop.callback.TextCallback;
import com.sellero.shop.rpc.bean.JdsListBean;

import java.util.List;

public interface JdsView extends TextCallback {

    void setTopIcon(@DrawableRes int icon, boolean visible);

    void showJdsList(List<JdsListBean> data);

    void setHasMore(boolean hasMore);

    void showLoading();

    void hideLoading();
}
