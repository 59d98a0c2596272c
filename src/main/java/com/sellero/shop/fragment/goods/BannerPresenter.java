/*
 * Shows a full-width image header above a goods list and pages through the goods of one type.
 * onSuccess hands over the view, and attaching it adds the image header; onBundle reads the type
 * and sets the sort field. loadData then fetches the classify model with a query built from type,
 * sortType, orderByType and currentPage. It shows the returned banner, appends the goods and moves
 * currentPage forward, and resetPage puts currentPage back to 1 for a fresh load.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 通用轮播banner
 */
@EBean
public class BannerPresenter implements GoodsBasePresenter {

    /**
     * Set by attachView, and loadData uses it, so a view must be attached before any load.
     */
    GoodsView view;
    String type;//商品类型
    String sortType;      //排序字段
    /**
     * Sent as sort_type and starts as ascending.
     */
    String orderByType = "asc";      //排序方式
    /**
     * The page the next load requests; loadData moves it forward from the server's reply.
     */
    int currentPage = 1;//当前页面(默认第一页)

    @Override
    public void onSuccess(Object goodsView) {
        attachView((GoodsView)goodsView);
    }

    @Override
    @UiThread
    public void handleResult(Object banner) {
        loadBanner((String) banner);
    }

    @Override
    public void onComplete() {}

    /**
     * Stays null until createBannerView runs, so loadBanner needs attachView to have been called
     * first.
     */
    private ImageView bannerView;

    @Override
    public void onBundle(Bundle bundle){
        // A missing "type" key gives null here, which then goes into the query.
        type = bundle.getString("type");
        sortType = "zh";
    }

    @RootContext
    Context context;

    /**
     * The query uses these fields, so they must hold their values before loadData runs.
     */
    @ServerModel
    @Model(query = "type={type}" +
            "&sort_name={sortType}" +
            "&sort_type={orderByType}" +
            "&page={currentPage}",
            orderBy = "classify",
            lazy = true,
            async = true
    )
    ClassifyModel_ classifyModel;

    protected View createBannerView() {
        bannerView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With FIT_CENTER and a wrap-content height, adjustViewBounds lets the view size itself to
        // the image's aspect ratio.
        bannerView.setAdjustViewBounds(true);
        bannerView.setLayoutParams(params);
        return bannerView;
    }

    protected ImageView getBannerView() {
        return bannerView;
    }

    public void attachView(GoodsView view) {
        this.view = view;
        // Each call builds a new ImageView, so attaching twice adds a second header and loadBanner
        // only updates the newest one.
        view.addHeader(createBannerView());
    }

    @Override
    public void loadData() {
        Action.$LoadModel(classifyModel);
        if (Action.LoadModel.Failed){
            view.hideLoading();
            //提示网络加载失败
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        if (classifyModel.getCode() == 1){
            // With page 1 of 3 reported, currentPage becomes 2, and 2 <= 3 keeps load more on.
            currentPage = classifyModel.getCurrentPage() + 1;
            loadBanner(classifyModel.getBannerImg());
            view.appendGoods(classifyModel.getList(), currentPage <= classifyModel.getPageCount());
        }else {
            // Any code other than 1 shows the server's own message.
            Action.$Toast(classifyModel.getMsg());
        }
    }

    @Override
    public void resetPage() {
        currentPage = 1;
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @UiThread
    public void loadBanner(String bannerUrl){
        // GONE removes the header's space when there is no URL; otherwise Picasso loads the image
        // into it.
        if (TextUtils.isEmpty(bannerUrl)){
            getBannerView().setVisibility(View.GONE);
        }else {
            getBannerView().setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(context).load(bannerUrl).into(getBannerView());
        }
    }
}
