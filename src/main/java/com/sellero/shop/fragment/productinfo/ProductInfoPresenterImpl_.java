/*
 * Loads product-detail data on background threads and pushes the results to the presenter's view.
 * Each of the eight server calls has two parts. A lazy getter starts a load when its cached model
 * field is null. A request method fetches and initialises the model on BackgroundExecutor, stores
 * it in the field, then runs a done callback or passes any Throwable to a failed callback. The
 * public actions copy their arguments and the signed-in user's data into inherited fields,
 * register success and failure handlers on a LoadModelActionHolder_, start the matching request
 * with that holder's callbacks and execute the holder; a code of 1 counts as success, anything
 * else toasts the model's message.
 */
package com.sellero.shop.fragment.productinfo;

import android.content.Context;
import android.text.TextUtils;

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
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/**
 * Instances come only from create, because the constructor is private. The Context held here is
 * used for every model load and toast until rebind replaces it.
 */
public final class ProductInfoPresenterImpl_ extends ProductInfoPresenterImpl {

    private Context context;

    /**
     * Clears the cached models, so on a new instance each getter starts a load the first time it
     * is called.
     */
    private ProductInfoPresenterImpl_(Context context) {
        this.context = context;
        reset_();
    }

    public static ProductInfoPresenterImpl_ create(Context context) {
        return new ProductInfoPresenterImpl_(context);
    }

    /**
     * Setting all eight model fields to null is what makes each getX method queue a fresh request
     * on its next call.
     */
    private void reset_() {
        goodsDetailModel = null;
        couponListModel = null;
        couponReceiveModel = null;
        shareUrlModel = null;
        collectionModel = null;
        cartNumsModel = null;
        goodsDetailCartAddModel = null;
        goodsDetailCartAddmpModel = null;
    }

    /**
     * Swaps the Context and drops every loaded model, so later loads use the new Context. Tasks
     * already queued keep the Context they captured as a parameter and can still assign a field
     * after this reset.
     */
    public void rebind(Context context) {
        this.context = context;
        reset_();
    }

    /**
     * The request runs on a background thread, so the first call normally returns null and only
     * starts the load; a later call returns the model once the task has stored it. While the field
     * stays null, each call queues another request. Example: goodsId "123" and uid "u9" give the
     * query id=123&uid=u9.
     */
    public GoodsDetailModel_ getGoodsDetailModel() {
        if (goodsDetailModel == null) {
            requestGoodsDetail(context, ((("id=" + goodsId) + "&uid=") + uid), "getgoodsdetail", "", null, null);
        }
        return goodsDetailModel;
    }

    /**
     * The url argument holds only the query string that callers build, and it is passed with
     * modelName and strToLog to both getModel_ and modelInit_.
     */
    void requestGoodsDetail(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        // When the caller gives no failure callback, one with an empty run body is used, so a load
        // error from the getter path reaches that callback and nothing is shown.
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        // Queued with an empty id and serial and zero delay; done and failed_ are invoked from the
        // executor's thread, not from the caller's.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned only after modelInit_ succeeds. If the load or init
                    // throws, goodsDetailModel is left as it was when failed_ is called. Every
                    // request method below follows this order.
                    GoodsDetailModel_ loaded = GoodsDetailModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    goodsDetailModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    // Catching Throwable sends errors as well as exceptions to the failure
                    // callback, including any thrown by done itself, so an exception inside a
                    // success handler also reaches failed_.
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getGoodsDetailModel, keyed by goodsId, seller_id and uid, and ending in
     * the same fixed type=1 suffix that loadCoupons_ uses. Example: goodsId "123", seller_id 45
     * and uid "u9" give goods_id=123&seller_id=45&uid=u9&type=1 followed by the space.
     */
    public CouponListModel_ getCouponListModel() {
        if (couponListModel == null) {
            requestCouponList(context, ((((("goods_id=" + goodsId) + "&seller_id=") + seller_id) + "&uid=") + uid) + "&type=1 ", "couponlist", "", null, null);
        }
        return couponListModel;
    }

    /**
     * Same flow as requestGoodsDetail, storing the result in couponListModel. loadCoupons_ is the
     * caller that passes real done and failed callbacks.
     */
    void requestCouponList(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CouponListModel_ loaded = CouponListModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    // Assigned before done runs, so loadCoupons_'s success handler reads the new
                    // list from this field.
                    couponListModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * Lazy getter keyed by couponId and uid; couponId 8 and uid "u9" give cpn_id=8&uid=u9.
     */
    public CouponReciveModel_ getCouponReceiveModel() {
        if (couponReceiveModel == null) {
            requestCouponReceive(context, (("cpn_id=" + couponId) + "&uid=") + uid, "getcoupon", "", null, null);
        }
        return couponReceiveModel;
    }

    /**
     * Stores the result in couponReceiveModel. receiveCoupon_ supplies the done and failed
     * callbacks that show the outcome.
     */
    void requestCouponReceive(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CouponReciveModel_ loaded = CouponReciveModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    couponReceiveModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * Here uid comes first in the query: uid "u9" and goodsId "123" give
     * uid=u9&type=1&goods_id=123.
     */
    public ShareUrlModel_ getShareUrlModel() {
        if (shareUrlModel == null) {
            requestShareUrl(context, (("uid=" + uid) + "&type=1&goods_id=") + goodsId, "getshareurl", "", null, null);
        }
        return shareUrlModel;
    }

    /**
     * Same flow as the other request methods, storing the result in shareUrlModel for
     * loadShareUrl_'s handlers.
     */
    void requestShareUrl(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShareUrlModel_ loaded = ShareUrlModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    shareUrlModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * The query mixes four fields. collectionId and collectionType hold strings that
     * toggleCollection_ converts from ints. Example: "0", "u9", "1" and "123" give
     * id=0&uid=u9&type=1&goods_id=123.
     */
    public CollectionModel_ getCollectionModel() {
        if (collectionModel == null) {
            requestCollection(context, ((((("id=" + collectionId) + "&uid=") + uid) + "&type=") + collectionType) + "&goods_id=" + goodsId, "addCollection", "", null, null);
        }
        return collectionModel;
    }

    /**
     * Stores the result in collectionModel; toggleCollection_ reads getMyId from it after a
     * successful load.
     */
    void requestCollection(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CollectionModel_ loaded = CollectionModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    collectionModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * The query is uid plus ticket, both copied from AppGlobals.currentUser by loadCartNums_. If
     * either is still null, string concatenation inserts the text null into the query.
     */
    public CartNumsModel_ getCartNumsModel() {
        if (cartNumsModel == null) {
            requestCartNums(context, (("uid=" + uid) + "&ticket=") + ticket, "cartnums", "", null, null);
        }
        return cartNumsModel;
    }

    /**
     * Stores the result in cartNumsModel, whose cart count loadCartNums_ hands to the view.
     */
    void requestCartNums(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CartNumsModel_ loaded = CartNumsModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    cartNumsModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * The bindGoodsID parameter takes specId and specs_goods takes bindGoodsId, the same pairing
     * addToCart_ writes into those fields. Example: goodsId "123", specId 7, quantity 2, uid "u9"
     * and bindGoodsId "s1" give goods_id=123&bindGoodsID=7&quantity=2&uid=u9&specs_goods=s1.
     */
    public GoodsDetailCartAddModel_ getGoodsDetailCartAddModel() {
        if (goodsDetailCartAddModel == null) {
            requestGoodsDetailCartAdd(context, ((((((("goods_id=" + goodsId) + "&bindGoodsID=") + specId) + "&quantity=") + quantity) + "&uid=") + uid) + "&specs_goods=" + bindGoodsId, "goodsdetailcartadd", "", null, null);
        }
        return goodsDetailCartAddModel;
    }

    /**
     * Stores the result in goodsDetailCartAddModel; addToCart_ is the caller with real callbacks.
     */
    void requestGoodsDetailCartAdd(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GoodsDetailCartAddModel_ loaded = GoodsDetailCartAddModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    goodsDetailCartAddModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    /**
     * Builds the same query as getGoodsDetailCartAddModel; only the model class and the model name
     * differ.
     */
    public GoodsDetailCartAddmpModel_ getGoodsDetailCartAddmpModel() {
        if (goodsDetailCartAddmpModel == null) {
            requestGoodsDetailCartAddmp(context, ((((((("goods_id=" + goodsId) + "&bindGoodsID=") + specId) + "&quantity=") + quantity) + "&uid=") + uid) + "&specs_goods=" + bindGoodsId, "goodsdetailcartaddmp", "", null, null);
        }
        return goodsDetailCartAddmpModel;
    }

    /**
     * Stores the result in goodsDetailCartAddmpModel; addToCartWithPromotion_ is the caller with
     * real callbacks.
     */
    void requestGoodsDetailCartAddmp(final Context context, final String url, final String modelName, final String strToLog, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GoodsDetailCartAddmpModel_ loaded = GoodsDetailCartAddmpModel_.getModel_(context, url, modelName, strToLog, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    loaded.modelInit_(url, modelName, strToLog);
                    goodsDetailCartAddmpModel = loaded;
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (failed_!= null) {
                        failed_.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    private void noOp() {
    }

    /**
     * The anonymous Runnable is run at once on the caller's thread and only gives the success
     * handler a lunBoImgs field to write into. When no user is signed in, uid keeps its previous
     * value and goes into the query unchanged.
     */
    public void loadGoodsDetail_() {
        new Runnable() {
            List<ImgBean> lunBoImgs;
            @Override
            public void run() {
                if (AppGlobals.currentUser != null) {
                    uid = AppGlobals.currentUser.getUid();
                }
                // showLoading is matched by hideLoading in both the success and the failure
                // handler, so the indicator is cleared whichever way the load ends.
                view.showLoading();
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
                // init receives the model as it is now, possibly null. The handlers read
                // goodsDetailModel again, and the request stores the loaded model in that field
                // before it runs the done callback.
                loadModelAction.init(goodsDetailModel);
                loadModelAction.keepCallingThread();
                // build is called before getDone() and getFailed() are read for the request below.
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 1 is the only success value; any other code shows the server's
                        // msg as a toast and renders nothing.
                        if (goodsDetailModel.getCode() == 1) {
                            view.hideLoading();
                            if (AppGlobals.currentUser!= null) {
                                // Coupons are fetched only for a signed-in user, using the seller
                                // id from the detail. This starts a second request with its own
                                // loading cycle while the view is being filled.
                                loadCoupons(goodsDetailModel.getGoodsDetail().getSeller_id());
                            }
                            lunBoImgs = goodsDetailModel.getLunBoImg();
                            view.showGoodsDetail(goodsDetailModel.getGoodsDetail());
                            view.showBanner(lunBoImgs);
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
                            // The sale display takes three values together: d_type, classify and
                            // the miaosha info.
                            view.showSaleInfo(goodsDetailModel.getD_type(), goodsDetailModel.getClassify(), goodsDetailModel.getMiaoshaInfo());
                        } else {
                            view.hideLoading();
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                            toastAction.init(goodsDetailModel.getMsg());
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
                // The query is rebuilt from the current goodsId and the uid set above, in the same
                // form getGoodsDetailModel uses.
                requestGoodsDetail(context, (("id=" + goodsId) + "&uid=") + uid, "getgoodsdetail", "", loadModelAction.getDone(), loadModelAction.getFailed());
                // The holder is executed only after the request has been handed its callbacks.
                loadModelAction.execute();
            }
        }  .run();
    }

    /**
     * Entry point required by the parent class; all the work is done in loadGoodsDetail_.
     */
    @Override
    public void loadGoodsDetail() {
        loadGoodsDetail_();
    }

    /**
     * Stores sellerId in seller_id, so a later getCouponListModel call queries the same seller. It
     * then follows the same holder sequence as loadGoodsDetail_: init, keepCallingThread, build,
     * request, execute.
     */
    public void loadCoupons_(int sellerId) {
        if (AppGlobals.currentUser!= null) {
            uid = AppGlobals.currentUser.getUid();
        }
        this.seller_id = sellerId;
        view.showLoading();
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
        loadModelAction.init(couponListModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // On code 1 the whole data list goes to the view; any other code toasts the server
                // message.
                if (couponListModel.getCode() == 1) {
                    view.hideLoading();
                    view.showCouponList(couponListModel.getData());
                } else {
                    view.hideLoading();
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                    toastAction.init(couponListModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                view.hideLoading();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });
        // Uses the sellerId argument directly, which equals the seller_id stored above. Example:
        // goodsId "123", sellerId 45 and uid "u9" give goods_id=123&seller_id=45&uid=u9&type=1
        // with the same suffix.
        requestCouponList(context, (((("goods_id=" + goodsId) + "&seller_id=") + sellerId) + "&uid=") + uid + "&type=1 ", "couponlist", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void loadCoupons(int sellerId) {
        loadCoupons_(sellerId);
    }

    /**
     * Records couponId for getCouponReceiveModel, then requests with cpn_id and uid. On success
     * the view is only told that the coupon was received; no model data is passed to it.
     */
    public void receiveCoupon_(int couponId) {
        if (AppGlobals.currentUser!= null) {
            uid = AppGlobals.currentUser.getUid();
        }
        this.couponId = couponId;
        view.showLoading();
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
        loadModelAction.init(couponReceiveModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                if (couponReceiveModel.getCode() == 1) {
                    view.hideLoading();
                    view.showCouponReceived();
                } else {
                    view.hideLoading();
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                    toastAction.init(couponReceiveModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                view.hideLoading();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });
        requestCouponReceive(context, (("cpn_id=" + couponId) + "&uid=") + uid, "getcoupon", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void receiveCoupon(int couponId) {
        receiveCoupon_(couponId);
    }

    /**
     * Requires a signed-in user. A null AppGlobals.currentUser throws on the uid line before
     * showLoading, so no handler or toast runs.
     */
    public void loadShareUrl_() {
        new Runnable() {
            ShareUrlModel.DataBean shareData;
            @Override
            public void run() {
                uid = AppGlobals.currentUser.getUid();
                view.showLoading();
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
                loadModelAction.init(shareUrlModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // The share data is kept in the runnable's shareData field and then handed
                        // to the view.
                        if (shareUrlModel.getCode() == 1) {
                            view.hideLoading();
                            shareData = shareUrlModel.getData();
                            view.showShareData(shareData);
                        } else {
                            view.hideLoading();
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                            toastAction.init(shareUrlModel.getMsg());
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
                // The query has the same layout as getShareUrlModel, so either path sends the same
                // request for the same uid and goodsId.
                requestShareUrl(context, (("uid=" + uid) + "&type=1&goods_id=") + goodsId, "getshareurl", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }  .run();
    }

    @Override
    public void loadShareUrl() {
        loadShareUrl_();
    }

    /**
     * The uid and goodsId parameters shadow the inherited fields, which is why the assignments
     * below are qualified with ProductInfoPresenterImpl_.this. This request shows no loading
     * indicator, and neither handler hides one.
     */
    public void toggleCollection_(final int collectionId/* 收藏Id */, final String uid, final int collectionType, final String goodsId) {
        new Runnable() {
            String myId;
            // The arguments are copied into the runnable's own fields, which both the field writes
            // and the query below read.
            int collectionId_ = collectionId;
            String uid_ = uid;
            int collectionType_ = collectionType;
            String goodsId_ = goodsId;

            @Override
            public void run() {
                // The ints are stored as strings so getCollectionModel builds the same query
                // later; for example, 0 becomes "0".
                ProductInfoPresenterImpl_.this.collectionId = "" + collectionId_;
                ProductInfoPresenterImpl_.this.uid = uid_;
                ProductInfoPresenterImpl_.this.collectionType = "" + collectionType_;
                ProductInfoPresenterImpl_.this.goodsId = goodsId_;
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
                loadModelAction.init(collectionModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        if (collectionModel.getCode() == 1) {
                            // myId decides what the view shows. Null or empty maps to 0; any other
                            // value is parsed, so "42" gives 42. A value that is not an integer
                            // makes Integer.valueOf throw NumberFormatException.
                            myId = collectionModel.getMyId();
                            if (TextUtils.isEmpty(myId)) {
                                view.showCollectionId(0);
                            } else {
                                view.showCollectionId(Integer.valueOf(myId));
                            }
                        } else {
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                            toastAction.init(collectionModel.getMsg());
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
                // Sends the values the caller passed, not the fields, though the two are equal
                // after the assignments above.
                requestCollection(context, ((((("id=" + collectionId_) + "&uid=") + uid_) + "&type=") + collectionType_) + "&goods_id=" + goodsId_, "addCollection", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }  .run();
    }

    /**
     * Passes the arguments straight through; toggleCollection_ writes them into the presenter's
     * fields.
     */
    @Override
    public void toggleCollection(int collectionId, String uid, int collectionType, String goodsId) {
        toggleCollection_(collectionId, uid, collectionType, goodsId);
    }

    /**
     * Reads uid and ticket from AppGlobals.currentUser without a null check, so a signed-in user
     * is required. No loading indicator is shown. addToCart_ also triggers this through its
     * success toast.
     */
    public void loadCartNums_() {
        new Runnable() {
            String cartNums;
            @Override
            public void run() {
                uid = AppGlobals.currentUser.getUid();
                ticket = AppGlobals.currentUser.getTicket();
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
                loadModelAction.init(cartNumsModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        if (cartNumsModel.getCode() == 1) {
                            // The count is passed to the view as the string the model returns,
                            // without any parsing.
                            cartNums = cartNumsModel.getCart_nums();
                            view.showCartNums(cartNums);
                        } else {
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                            toastAction.init(cartNumsModel.getMsg());
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
                requestCartNums(context, (("uid=" + uid) + "&ticket=") + ticket, "cartnums", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }  .run();
    }

    @Override
    public void loadCartNums() {
        loadCartNums_();
    }

    /**
     * Writes its arguments into the fields that getGoodsDetailCartAddModel reads: bindGoodsId2
     * goes to specId and specs goes to bindGoodsId. ticket is refreshed from
     * AppGlobals.currentUser, so a null user throws here before showLoading.
     */
    public void addToCart_(int bindGoodsId2, int quantity, String uid, String specs) {
        this.uid = uid;
        this.specId = bindGoodsId2;
        this.bindGoodsId = specs;
        this.quantity = quantity;
        ticket = AppGlobals.currentUser.getTicket();
        view.showLoading();
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
        loadModelAction.init(goodsDetailCartAddModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // On success the server message is toasted, and loadCartNums is passed as the
                // toast's runnable so the cart count is reloaded as part of that toast action.
                if (goodsDetailCartAddModel.getCode() == 1) {
                    view.hideLoading();
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                    toastAction.init(goodsDetailCartAddModel.getMsg());
                    toastAction.build(new Runnable() {
                        @Override
                        public void run() {
                            loadCartNums();
                        }
                    });
                    toastAction.execute();
                } else {
                    view.hideLoading();
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                    toastAction.init(goodsDetailCartAddModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // Here hideLoading is supplied as the toast's runnable instead of being called
                // directly, as the other failure handlers in this class do.
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
                toastAction.execute();
            }
        });
        // Example: goodsId "123", bindGoodsId2 7, quantity 2, uid "u9" and specs "s1" give
        // goods_id=123&bindGoodsID=7&quantity=2&uid=u9&specs_goods=s1.
        requestGoodsDetailCartAdd(context, ((((("goods_id=" + goodsId) + "&bindGoodsID=") + bindGoodsId2) + "&quantity=") + quantity + "&uid=" + uid) + "&specs_goods=" + specs, "goodsdetailcartadd", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void addToCart(int bindGoodsId2, int quantity, String uid, String specs) {
        addToCart_(bindGoodsId2, quantity, uid, specs);
    }

    /**
     * Makes the same field updates as addToCart_ but never reads AppGlobals.currentUser or ticket.
     * On success the view receives the cart id from the model instead of a toast, and the cart
     * count is not reloaded.
     */
    public void addToCartWithPromotion_(int bindGoodsId2, int quantity, String uid, String specs) {
        this.uid = uid;
        this.specId = bindGoodsId2;
        this.bindGoodsId = specs;
        this.quantity = quantity;
        view.showLoading();
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context);
        loadModelAction.init(goodsDetailCartAddmpModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                if (goodsDetailCartAddmpModel.getCode() == 1) {
                    view.hideLoading();
                    view.showCartId(goodsDetailCartAddmpModel.getCart_id());
                } else {
                    view.hideLoading();
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                    toastAction.init(goodsDetailCartAddmpModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                view.hideLoading();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });
        // Same query layout as addToCart_, sent under the model name goodsdetailcartaddmp.
        requestGoodsDetailCartAddmp(context, ((((("goods_id=" + goodsId) + "&bindGoodsID=") + bindGoodsId2) + "&quantity=") + quantity + "&uid=" + uid) + "&specs_goods=" + specs, "goodsdetailcartaddmp", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void addToCartWithPromotion(int bindGoodsId2, int quantity, String uid, String specs) {
        addToCartWithPromotion_(bindGoodsId2, quantity, uid, specs);
    }

}
