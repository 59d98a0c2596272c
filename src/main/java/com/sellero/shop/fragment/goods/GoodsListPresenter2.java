/*
 * Adds a separate handler for list results next to handleResult's single result.
 */
package com.sellero.shop.fragment.goods;

public interface GoodsListPresenter2<T, M> extends GoodsBasePresenter<T> {

    void handleListResult(M result);
}
