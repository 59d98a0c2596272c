/*
 * Loads the goods for one tag, whose id comes from the bundle. The query also carries the sort and
 * page fields, and each reply shows the tag's banner and appends a page of goods. Attaching the
 * view also changes the toolbar icon.
 */
package com.sellero.shop.fragment.goods;

import android.os.Bundle;

import com.sellero.shop.R;
import com.sellero.shop.rpc.TagModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

/**
 * 标签列表
 */
@EBean
public class TagPresenter extends GoodsSortFragment {


    String tid;
    @Override
    public void onBundle(Bundle bundle){
        // The base bundle handling runs first, and then this reads the tag id.
        super.onBundle(bundle);
        tid = bundle.getString("tid");
    }

    @Override
    public void attachView(GoodsView goodsView) {
        super.attachView(goodsView);
        // After the base attach step, the toolbar icon is set to the empty category-list image.
        goodsView.setToolbarIcon(R.mipmap.bg_category_list_empty, false);
    }

    /**
     * tid is added after the sort and page fields, and onBundle must set it before loadData.
     */
    @ServerModel
    @Model(query = "sort_name={sortType}" +
            "&sort_type={orderByType}" +
            "&page={currentPage}" +
            "&tid={tid}",
            orderBy = "tag",
            lazy = true,
            async = true
    )
    TagModel_ tagModel;

    @Override
    public void loadData() {
        Action.$LoadModel(tagModel);
        if (Action.LoadModel.Failed){
            view.hideLoading();
            //提示网络加载失败
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        if (tagModel.getCode() == 1){
            // Next page is the reported page plus one. Page 2 of 2 gives 3, which is past 2,
            // so load more ends.
            currentPage = tagModel.getCurrentPage() + 1;
            // The banner URL comes from the tag info, not from the goods list.
            loadBanner(tagModel.getTagInfo().getBanner_addr());
            view.appendGoods(tagModel.getList(), currentPage <= tagModel.getPageCount());
        }else {
            // On a failure code the server message is shown, and currentPage and the list stay as
            // they were.
            Action.$Toast(tagModel.getMsg());
        }
    }
}
