/*
 * Contract for loading paged product comments and reading the totals and page size from the last
 * response.
 */
package com.sellero.shop.fragment.evaluation;

import com.sellero.shop.callback.BundleCallback;

/**
 * 商城-商品详情Model
 */
public interface EvaluationModel<T> extends BundleCallback<EvaluationView> {

    int getCommentCount();

    void loadPage(int page, String goods_id, int tag_id);

    int getPageCount();

    int getOffset();
}
