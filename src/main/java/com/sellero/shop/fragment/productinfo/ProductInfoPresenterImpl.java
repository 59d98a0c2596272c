/*
 * Presenter for the product detail page that runs server requests through models and pushes their
 * results to a ProductInfoView. Each request method first copies its arguments, or the current
 * user's uid and ticket, into fields named like the placeholders in that model's query, then loads
 * the model. After a load, a code of 1 sends the data to the view and any other code shows the
 * server message as a toast. The view must be set through onSuccess, and goodsId through onBundle,
 * before loadGoodsDetail runs.
 */
package com.sellero.shop.fragment.productinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.rpc.CollectionModel_;
import com.sellero.shop.rpc.CouponListModel_;
import com.sellero.shop.rpc.CouponReciveModel_;
import com.sellero.shop.rpc.GoodsDetailCartAddModel_;
import com.sellero.shop.rpc.GoodsDetailCartAddmpModel_;
import com.sellero.shop.rpc.GoodsDetailModel_;
import com.sellero.shop.rpc.ShareUrlModel;
import com.sellero.shop.rpc.ShareUrlModel_;
import com.sellero.shop.rpc.bean.ImgBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 商品详情presenterImpl
 */
@EBean
public class ProductInfoPresenterImpl implements ProductInfoPresenter {

    /**
     * Request parameters shared across calls; each method overwrites only the ones it needs, so a
     * value such as uid stays from one call to the next until replaced.
     */
    ProductInfoView view;
    String goodsId;
    String uid;
    String ticket;
    int specId;
    int seller_id;
    int couponId;
    int quantity;
    String bindGoodsId;
    String collectionId;
    String collectionType;

    /**
     * The models are declared lazy, so nothing is fetched until a method below passes one to
     * $LoadModel.
     */
    @ServerModel
    @Model(async = true, lazy = true, query = "id={goods_id}&uid={uid}", orderBy = "getgoodsdetail")
    GoodsDetailModel_ goodsDetailModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "goods_id={goods_id}&seller_id={seller_id}&uid={uid}&type=1 ", orderBy = "couponlist")
    CouponListModel_ couponListModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "cpn_id={cpn_id}&uid={uid}", orderBy = "getcoupon")
    CouponReciveModel_ couponReceiveModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "uid={uid}&type=1&goods_id={goods_id}", orderBy = "getshareurl")
    ShareUrlModel_ shareUrlModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "id={id}&uid={uid}&type={type}&goods_id={goods_id}", orderBy = "addCollection")
    CollectionModel_ collectionModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "uid={uid}&ticket={ticket}", orderBy = "cartnums")
    CartNumsModel_ cartNumsModel;

    /**
     * Both cart models use the same query and differ only in orderBy; addToCart loads the first
     * and addToCartWithPromotion the second.
     */
    @ServerModel
    @Model(async = true, lazy = true, query = "goods_id={goods_id}&bindGoodsID={bindGoodsID}&quantity={quantity}&uid={uid}&specs_goods={spec_id}", orderBy = "goodsdetailcartadd")
    GoodsDetailCartAddModel_ goodsDetailCartAddModel;

    @ServerModel
    @Model(async = true, lazy = true, query = "goods_id={goods_id}&bindGoodsID={bindGoodsID}&quantity={quantity}&uid={uid}&specs_goods={spec_id}", orderBy = "goodsdetailcartaddmp")
    GoodsDetailCartAddmpModel_ goodsDetailCartAddmpModel;

    @Override
    public void onSuccess(Object o) {
        // The argument must be a ProductInfoView, or the cast throws ClassCastException.
        setView((ProductInfoView) o);
    }

    @Override
    public void bindGoodsId(Object o) {
        setGoodsId((String) o);
    }

    @Override
    public void onBundle(Bundle bundle) {
        // The goods id comes from the bundle key goods_id.
        goodsId = bundle.getString("goods_id");
        Log.e("商品详情页id", goodsId);
    }

    @Override
    public void onComplete() {

    }

    public void setView(ProductInfoView view) {
        this.view = view;
    }

    public void setGoodsId(String goodsId) {

    }

    @Override
    public void loadGoodsDetail() {
        // uid is refreshed only when a user is signed in; otherwise the value from an earlier
        // call, or null, stays.
        if (AppGlobals.currentUser != null) uid = AppGlobals.currentUser.getUid();
        view.showLoading();
        Action.$LoadModel(goodsDetailModel);
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        // On code 1, coupons for the goods' seller are fetched first, and only for a signed-in
        // user, before the detail parts are shown in a fixed order.
        if (goodsDetailModel.getCode() == 1) {
            view.hideLoading();
            if (AppGlobals.currentUser != null)
                loadCoupons(goodsDetailModel.getGoodsDetail().getSeller_id());
            List<ImgBean> bannerUrls = goodsDetailModel.getLunBoImg();
            view.showGoodsDetail(goodsDetailModel.getGoodsDetail());
            view.showBanner(bannerUrls);
            view.showComments(goodsDetailModel.getCommentLists());
            view.showCommentCount(goodsDetailModel.getCommentCount());
            view.showSeller(goodsDetailModel.getSeller());
            view.showHotGoods(goodsDetailModel.getHot_goods());
            view.showCollectionId(goodsDetailModel.getIs_collection());
            view.showTags(goodsDetailModel.getStags());
            view.showCommentTags(goodsDetailModel.getComment_tags());
            view.showCoupons(goodsDetailModel.getCoupon());
            view.showSpecs(goodsDetailModel.getSpecs());
            view.showWellRate(goodsDetailModel.getWell_rate());
            view.showSaleInfo(goodsDetailModel.getD_type(),goodsDetailModel.getClassify(),goodsDetailModel.getMiaoshaInfo());
        } else {
            view.hideLoading();
            Action.$Toast(goodsDetailModel.getMsg());
        }
    }

    @Override
    public void loadCoupons(int seller_id) {
        if (AppGlobals.currentUser != null) uid = AppGlobals.currentUser.getUid();
        // Stored as a field, alongside uid, before the coupon list model is loaded.
        this.seller_id = seller_id;
        view.showLoading();
        Action.$LoadModel(couponListModel);
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        if (couponListModel.getCode() == 1) {
            view.hideLoading();
            view.showCouponList(couponListModel.getData());

        } else {
            view.hideLoading();
            Action.$Toast(couponListModel.getMsg());
        }
    }

    @Override
    public void receiveCoupon(int id) {
        if (AppGlobals.currentUser != null) uid = AppGlobals.currentUser.getUid();
        // On success the view is told only that the coupon was received; no list is reloaded.
        this.couponId = id;
        view.showLoading();
        Action.$LoadModel(couponReceiveModel);
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        if (couponReceiveModel.getCode() == 1) {
            view.hideLoading();
            view.showCouponReceived();
        } else {
            view.hideLoading();
            Action.$Toast(couponReceiveModel.getMsg());
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void loadShareUrl() {
        // Unlike loadGoodsDetail, uid is read without a null check, so a signed-in user is
        // required here.
        uid = AppGlobals.currentUser.getUid();
        view.showLoading();
        Action.$LoadModel(shareUrlModel);
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        if (shareUrlModel.getCode() == 1) {
            view.hideLoading();
            ShareUrlModel.DataBean shareCircle = shareUrlModel.getData();
            view.showShareData(shareCircle);
        } else {
            view.hideLoading();
            Action.$Toast(shareUrlModel.getMsg());
        }
    }

    @Override
    public void toggleCollection(int id, String uid, int type, String goods_ids) {
        //收藏
        collectionId = id + "";
        this.uid = uid;
        collectionType = type + "";
        goodsId = goods_ids;


        // No loading indicator is shown around this request, unlike the detail and coupon loads.
        Action.$LoadModel(collectionModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (collectionModel.getCode() == 1) {
            String myId = collectionModel.getMyId();
            // An empty or null myId is shown as 0; otherwise it is parsed, e.g. "42" gives 42, and
            // a non-numeric value throws NumberFormatException.
            if (TextUtils.isEmpty(myId)) {
                view.showCollectionId(0);
            } else {
                view.showCollectionId(Integer.valueOf(myId));
            }
        } else {
            Action.$Toast(collectionModel.getMsg());
        }
    }

    @Override
    public void loadCartNums() {
        // Needs a signed-in user, since uid and ticket come from currentUser without a null check.
        uid = AppGlobals.currentUser.getUid();
        ticket = AppGlobals.currentUser.getTicket();
        Action.$LoadModel(cartNumsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (cartNumsModel.getCode() == 1) {
            String cartNums = cartNumsModel.getCart_nums();
            view.showCartNums(cartNums);
        } else {
            Action.$Toast(cartNumsModel.getMsg());
        }
    }

    @Override
    public void addToCart(int spec_id, int quantilty, String uid, String buyMode) {
        this.uid = uid;
        this.specId = spec_id;
        // The last parameter, named buyMode here, is stored as bindGoodsId, the field matching the
        // bindGoodsID placeholder of the cart query.
        this.bindGoodsId = buyMode;
        this.quantity = quantilty;
        ticket = AppGlobals.currentUser.getTicket();
        view.showLoading();
        Action.$LoadModel(goodsDetailCartAddModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            view.hideLoading();
        }
        if (goodsDetailCartAddModel.getCode() == 1) {
            view.hideLoading();
            Action.$Toast(goodsDetailCartAddModel.getMsg());
            // After a successful add, the server message is toasted and the cart count reloaded
            // through showCartNums; loadCartNums also needs a signed-in user.
            loadCartNums();
        } else {
            view.hideLoading();
            Action.$Toast(goodsDetailCartAddModel.getMsg());
        }
    }

    @Override
    public void addToCartWithPromotion(int spec_id, int quantilty, String uid, String buyMode) {
        // Same parameter handling as addToCart, but the ticket is not refreshed, and success hands
        // the returned cart id to the view instead of reloading the count.
        this.uid = uid;
        this.specId = spec_id;
        this.bindGoodsId = buyMode;
        this.quantity = quantilty;
        view.showLoading();
        Action.$LoadModel(goodsDetailCartAddmpModel);
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        if (goodsDetailCartAddmpModel.getCode() == 1) {
            view.hideLoading();
            view.showCartId(goodsDetailCartAddmpModel.getCart_id());
        } else {
            view.hideLoading();
            Action.$Toast(goodsDetailCartAddmpModel.getMsg());
        }
    }
}
