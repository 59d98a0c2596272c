/*
 * Loads a brand index model for the signed-in user and fills a goods screen with it: the brand's
 * two images go to a header banner, the brand list goes to the same header, and the recommended
 * goods are appended to the view. Call order matters: onBundle stores the uid that the model query
 * uses, onSuccess binds the view and creates the header, and only then can loadData run. The
 * header object, kept as bannerView, is shared by getBanner and setBrandList.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.BrandHeaderBannerView_;
import com.sellero.shop.rpc.BrandIndexModel_;
import com.sellero.shop.rpc.bean.BrandIndexBrandListBean;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class BrandPresenter implements GoodsListPresenter2 {
    @RootContext
    Context context;
    GoodsView view;
    @Model(async = true, lazy = true, orderBy = "brand", query = "uid={uid}")
    @ServerModel
    BrandIndexModel_ brandModel;
    /**
     * Created in createHeaderView, so getBanner, setBannerImages and setBrandList need bindView to
     * have run first, or they fail on a null field.
     */
    BannerView bannerView;
    String uid;

    @Override
    public void onSuccess(Object view) {
        bindView((GoodsView) view);
    }

    @Override
    @UiThread
    public void handleResult(Object result) {
        setBannerImages((List<String>) result);
    }

    @Override
    @UiThread
    public void handleListResult(Object result) {
        setBrandList((List<BrandIndexBrandListBean>) result);
    }

    protected BGABanner getBanner() {
        return bannerView.getBannerView();
    }

    @Override
    public void onBundle(Bundle bundle) {
        uid = UserSession.getUid();
    }

    public void bindView(GoodsView view) {
        this.view = view;
        view.addHeader(createHeaderView());
    }

    protected View createHeaderView() {
        // The one created object is used both as the header View added to the list and as the
        // BannerView that receives banner data.
        bannerView = BrandHeaderBannerView_.create(context);
        return (View) bannerView;
    }

    @Override
    public void onComplete() {

    }

    @UiThread
    public void setBannerImages(List<String> images) {
        BGABanner banner = getBanner();
        // Zero or one image turns off autoplay and swiping. loadData always passes two images, so
        // both stay on. A null list throws at size().
        if (images.size() <= 1) {
            banner.setAutoPlayAble(false);
            banner.setAllowUserScrollable(false);
        } else {
            banner.setAutoPlayAble(true);
            banner.setAllowUserScrollable(true);
        }
        banner.setData(images, null);
    }

    @Override
    public void loadData() {
        // The model query fills its uid placeholder from the uid field, so onBundle must have set
        // it before this call.
        Action.$LoadModel(brandModel);
        // runs when loading fails; the code after it runs when loading succeeds
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        // Code 1 counts as success. Any other code toasts the model's message and shows no banner
        // or goods.
        if (brandModel.getCode() == 1) {
            ArrayList<String> images = new ArrayList<>();
            images.add(brandModel.getBrand().getImagea());
            images.add(brandModel.getBrand().getImageb());
            setBannerImages(images);

            setBrandList(brandModel.getBrandList());
            // False marks the recommended goods as a single batch with no further page.
            view.appendGoods(brandModel.getRecommendList(), false);
        } else {
            Action.$Toast(brandModel.getMsg());
        }
    }

    @Override
    public void resetPage() {

    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @UiThread
    public void setBrandList(List<BrandIndexBrandListBean> list) {
        bannerView.setBannerData(list);
    }
}
