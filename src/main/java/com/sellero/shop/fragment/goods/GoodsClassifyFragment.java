/*
 * Loads the second-level category goods list with the chosen sort and page. Each reply replaces
 * the shown list instead of adding to it, and the page count decides whether load more stays on.
 */
package com.sellero.shop.fragment.goods;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

/**
 * 商品二级分类
 */
@EBean
public class GoodsClassifyFragment extends GoodsSortFragment {

    /**
     * Unlike the banner query, this one has no type parameter.
     */
    @ServerModel
    @Model(query = "sort_name={sortType}" +
            "&sort_type={orderByType}" +
            "&page={currentPage}",
            orderBy = "all",
            lazy = true,
            async = true
    )
    ClassifyModel_ classifyModel2;

    @Override
    public void loadData() {
        Action.$LoadModel(classifyModel2);
        if (Action.LoadModel.Failed){
            view.hideLoading();
            //提示网络加载失败
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        if (classifyModel2.getCode() == 1){
            currentPage = classifyModel2.getCurrentPage() + 1;
            // Page 3 of 3 turns load more off, while page 2 of 3 leaves it on.
            if (classifyModel2.getCurrentPage() >= classifyModel2.getPageCount()) {
                view.setLoadMoreEnabled(false);
            } else {
                view.setLoadMoreEnabled(true);
            }
            // Shows only this page's list rather than appending it.
            view.showGoodsList(classifyModel2.getList());
        }else {
            Action.$Toast(classifyModel2.getMsg());
        }
    }
}
