/*
 * Callbacks a presenter uses to drive a goods list screen: adding header views, showing or
 * appending goods, toggling load-more, refreshing, messages, hiding the loading state and reaching
 * the toolbar.
 */
package com.sellero.shop.fragment.goods;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.shop.callback.TextCallback;
import com.sellero.shop.rpc.bean.SubjectBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

public interface GoodsView extends TextCallback {

    void setToolbarIcon(@DrawableRes int icon, boolean visible);

    void addHeader(View headerView);

    void showSubject(SubjectBean subjectBean);

    void showGoodsList(List<HomeGoodsItemsBean> list);

    void showGoodsListPage(List<HomeGoodsItemsBean> list, int pageCount);

    /**
     * hasMore says whether another page follows. HomeGoodsPresenter passes currentPage <=
     * pageCount, and BrandPresenter passes false.
     */
    void appendGoods(List<HomeGoodsItemsBean> list, boolean hasMore);

    void setLoadMoreEnabled(boolean enabled);

    void refresh();

    void showMessage(String message);

    void hideLoading();

    Toolbar getToolbar();
}
