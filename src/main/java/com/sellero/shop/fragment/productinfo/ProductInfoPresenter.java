/*
 * Contract for the product detail presenter: it receives its view and bundle through the
 * BundleCallback methods, then loads goods details, coupons, share data and cart counts and sends
 * cart and favorite requests. T is the type that bindGoodsId accepts.
 */
package com.sellero.shop.fragment.productinfo;

import com.sellero.shop.callback.BundleCallback;

/**
 * 商品详情presenter
 */

public interface ProductInfoPresenter<T> extends BundleCallback<ProductInfoView> {

    /**
     * 加载商品数据
     */
    void loadGoodsDetail();

    /**
     * 加载优惠券
     */
    void loadCoupons(int seller_id);

    /**
     * 加入购物车
     */
    void addToCart(int spec_id, int quantilty_, String uid, String giftId);

    /**
     * 收藏
     */
    void toggleCollection(int id, String uid, int type, String goods_ids);

    void reset();

    /**
     * 绑定id
     */
    void bindGoodsId(T o);


    void receiveCoupon(int id);

    void addToCartWithPromotion(int goodsId, int quantity_, String uid, String buyMode);

    boolean isLoggedIn();

    void loadShareUrl();

    void loadCartNums();
}
