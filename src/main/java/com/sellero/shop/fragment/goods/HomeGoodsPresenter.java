/*
 * Loads goods for a category one page at a time, filtered by pid, cid, id and a sort type, and
 * appends each page to the bound GoodsView. onBundle reads the filter inputs, and onSuccess binds
 * the view and a category header whose clicks change sortType or id and ask the view to refresh.
 * resetPage returns paging to page 1, and each successful loadData advances currentPage. onBundle
 * has to come before onSuccess because the header is bound with the category items from the
 * bundle.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.adapter.view.HomeIndexCategoryListHeaderView;
import com.sellero.shop.adapter.view.HomeIndexCategoryListHeaderView_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeGoodsPresenter implements GoodsBasePresenter {
    @RootContext
    Context context;
    @Model(async = true, lazy = true, orderBy = "goodslist",
            query = "pid={pid}&cid={cid}&id={id}&page={currentPage}&order={sortType}")
    @ServerModel
    HomePagingModel_ pagingModel;

    // input
    String pid;
    String id;
    String cid;
    HomeIndexCategoryItemsBean categoryItems;
    // internal fields
    GoodsView view;
    HomeIndexCategoryListHeaderView headerView;
    String sortType = "";
    /**
     * Next page to request. It starts at 1, moves forward by one after each successful load and
     * goes back to 1 through resetPage.
     */
    int currentPage = 1;

    @Override
    public void onSuccess(Object view) {
        bindView((GoodsView) view);
    }

    public void onMessage(String result) {
    }

    @Override
    public void handleResult(Object result) {
        onMessage((String) result);

    }

    @Override
    public void onBundle(Bundle bundle) {
        pid = bundle.getString("pid");
        id = bundle.getString("id");
        cid = bundle.getString("cid");
        // Read here so bindView can pass these items to the header, which means onBundle must run
        // before onSuccess.
        categoryItems = (HomeIndexCategoryItemsBean) bundle.get("homeIndexCategoryItemsBean");
    }

    public void bindView(GoodsView view) {
        this.view = view;
        headerView = HomeIndexCategoryListHeaderView_.build(context);
        view.addHeader(headerView);
        headerView.bind(categoryItems);
        // Clicks change query inputs only. A tag click replaces sortType, a category click
        // replaces id, and each then calls refresh on the bound view.
        headerView.setonClick(new HomeIndexCategoryListHeaderView.OnCategoryClickListener() {
            @Override
            public void onTagClick(String type) {
                sortType = type;
                HomeGoodsPresenter.this.view.refresh();
            }

            @Override
            public void onCategoryClick(View view, String id) {
                HomeGoodsPresenter.this.id = id;
                HomeGoodsPresenter.this.view.refresh();
            }
        });
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void loadData() {
        loadGoods();
    }

    @Override
    public void resetPage() {
        currentPage = 1;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    void loadGoods() {
        // The query fills in pid, cid, id, currentPage and sortType from the fields as they are at
        // this call, so those values decide the page and filter fetched.
        Action.$LoadModel(pagingModel);
        // runs when loading fails; the code after it runs when loading succeeds
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        // Code 1 counts as success. Any other code toasts the model's message and leaves
        // currentPage as it was.
        if (pagingModel.getCode() == 1) {
            // E.g. page 1 of 3 sets currentPage to 2, and 2 <= 3, so hasMore is true.
            currentPage = currentPage + 1;
            view.appendGoods(pagingModel.getList(), currentPage <= pagingModel.getPageCount());
        } else {
            Action.$Toast(pagingModel.getMsg());
        }
    }
}
