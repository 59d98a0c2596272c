/*
 * Callbacks the product detail presenter uses to drive the page: a loading pair wraps most
 * requests, and the show methods receive the parsed parts of the goods detail, coupon, share and
 * cart responses. loadGoodsDetail calls most of them in a fixed order after one successful
 * response, and toggleCollection calls showCollectionId again. showCouponList, showCouponReceived,
 * showCartNums, showCartId and showShareData each answer a single request.
 */
package com.sellero.shop.fragment.productinfo;

import com.sellero.shop.callback.TextCallback;
import com.sellero.shop.rpc.CouponListModel;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.ShareUrlModel;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.sellero.shop.rpc.bean.GoodsDetailSellerBean;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;
import com.sellero.shop.rpc.bean.ImgBean;

import java.util.List;

public interface ProductInfoView extends TextCallback {

    boolean isViewActive();

    /**
     * The presenter pairs showLoading with hideLoading; toggleCollection and loadCartNums call
     * neither.
     */
    void showLoading();

    void hideLoading();

    /**
     * 商品详情
     */
    void showGoodsDetail(GoodsDetailBean goodsDetail);

    /**
     * 轮播图
     */
    void showBanner(List<ImgBean> bannerUrl);

    /**
     * 商品评论
     */
    void showComments(List<CommentListsBean> commentLists);

    /**
     * 显示评论数量
     */
    void showCommentCount(int comment_count);

    /**
     * 显示销售方信息
     */
    void showSeller(GoodsDetailSellerBean seller);

    /**
     * 显示热卖商品
     */
    void showHotGoods(List<HotGoodsListsBean> hotGoods);

    /**
     * 收藏
     */
    void showCollectionId(int collectionId);

    /**
     * 标签
     */
    void showTags(List<GoodsDetailModel.StagsBean> tags);

    /**
     * 评论标签
     */
    void showCommentTags(List<GoodsDetailModel.CommentTagsBean> tags);

    /**
     * 优惠券
     */
    void showCoupons(List<GoodsDetailModel.CouponBean> coupons);

    /**
     * 规格
     */
    void showSpecs(List<GoodsDetailModel.SpecsBean> specs);

    /**
     * Receives the well rate from the goods detail response as an int.
     */
    void showWellRate(int well);

    /**
     * 优惠券领取
     */
    void showCouponReceived();

    /**
     * 店铺优惠券
     */
    void showCouponList(List<CouponListModel.DataBean> coupons);

    /**
     * 加入购物车
     */
    void showCartId(String myId);

    /**
     * 购物车数量
     */
    void showCartNums(String cartNums);

    /**
     * 分享
     */
    void showShareData(ShareUrlModel.DataBean data);

    /**
     * Last call of a successful loadGoodsDetail, made after the specs and well rate are shown.
     */
    void showSaleInfo(String d_type, GoodsDetailModel.ClassifyBean classify, GoodsDetailModel.MiaoshaInfoBean miaoshaInfo);
}
