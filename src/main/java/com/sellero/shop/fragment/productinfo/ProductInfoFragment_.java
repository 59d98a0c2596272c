/*
 * Shows a product's details, banner, comments, related goods and flash-sale countdown by adding
 * view binding, click wiring and thread handling on top of ProductInfoFragment. A fragment from
 * FragmentBuilder_ or the router carries goods_id in its arguments. onCreate runs initialize,
 * which reads it and creates the adapters; onCreateView inflates the layout; onViewCreated
 * notifies holder, so onViewChanged binds views, attaches listeners and calls initView. Each show
 * method posts the parent's version to the UI thread and skips it once the view is gone. Flash
 * sales go through startFlashCountdown, which waits 500 ms, loads server time in the background
 * and compares it with the sale window.
 */
package com.sellero.shop.fragment.productinfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CommentListsAdapter_;
import com.sellero.shop.adapter.RelevantListsAdapter_;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.fragment.productinfo.widget.ItemWebView;
import com.sellero.shop.fragment.productinfo.widget.SlideDetailsLayout;
import com.sellero.shop.rpc.CouponListModel;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.ServerTimeModel_;
import com.sellero.shop.rpc.ShareUrlModel;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.sellero.shop.rpc.bean.GoodsDetailSellerBean;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;
import com.sellero.shop.rpc.bean.ImgBean;
import com.sellero.shop.view.ObservableScrollView;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情界面
 * 功能：
 * 列表显示商品详情，介绍，评价
 */
@Router(value = "product_info", stringParams = "goods_id")
public final class ProductInfoFragment_
        extends ProductInfoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Same key as the Router's stringParams. Routed launches and
     * FragmentBuilder_.goodsId() therefore both land where loadGoodsIdArgument reads.
     */
    public static final String ARG_GOODS_ID = "goods_id";

    /**
     * Root of the inflated layout; findViewById searches only inside it and returns null while it
     * is null.
     */
    private View rootView;

    /**
     * These private fields hold the same views as the lookup fields, once onViewChanged has
     * attached a click listener to them.
     */
    private ImageView backButton;
    private ImageView shareButton;
    private TextView bookmarkButton;
    private BottomBarTab shopTab;
    private AutoLinearLayout allProductDetailLayout;
    private AutoLinearLayout allPromiseLayout;
    private AutoRelativeLayout allEvaluationLayout;
    private AutoLinearLayout userEvaluationLayout;
    private TextView buyNowButton;
    private TextView addCartButton;
    private AutoLinearLayout allModelLayout;
    private TextView contactMerchantView;
    private TextView customerServiceView;
    private AutoLinearLayout allCouponLayout;
    private AutoLinearLayout allDeductibleLayout;
    private AutoLinearLayout allGiveLayout;
    private TextView shopTextView;
    private TextView bottomShopView;
    /**
     * Collects the registration made by initialize, so only this fragment is told when
     * onViewCreated fires.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    /**
     * Starts true, so UI tasks posted before a view exists do nothing. It is volatile so that a
     * write on one thread is seen by tasks reading it on another.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for holder around initialize and super.onCreate, so
        // registrations made meanwhile land on holder. The previous notifier is then restored, so
        // registrations elsewhere keep their own target.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ProductInfoFragment_.this.holder);
        // initialize runs before super.onCreate, so goodsId, copyText and both adapters are
        // already set when the parent's onCreate runs.
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView; onViewChanged copes with this by
     * checking each clickable view for null.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view from the parent wins. The layout is inflated only when the parent returns null,
        // with attach false because the fragment manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_info_layout, container, false);
        }
        // From here on, posted UI tasks may touch the views.
        viewDestroyed = false;
        return rootView;
    }

    /**
     * Clears every view reference so no widget of the destroyed view is kept, and sets
     * viewDestroyed last. The posted show tasks and startFlashSale's UI action check that flag
     * before touching any view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        bannerView = null;
        recyclerComments = null;
        recyclerHot = null;
        imageStoreLogo = null;
        imageSecond = null;
        viewDividerTop = null;
        viewDividerBottom = null;
        viewDivider = null;
        bottomBar = null;
        tagLayout = null;
        layoutTitleBar = null;
        layoutSilverIntegral = null;
        layoutIntegralDeduction = null;
        layoutCommentHeader = null;
        layoutTagsRow = null;
        layoutGoodsParam = null;
        layoutPriceArea = null;
        layoutPromotion = null;
        layoutService = null;
        layoutCoupons = null;
        layoutShare = null;
        layoutCommentSection = null;
        layoutFlashSale = null;
        textGoodsName = null;
        textOriginalPrice = null;
        textPriceDecimal = null;
        textPriceInteger = null;
        textStockLeft = null;
        textHighRate = null;
        textGoodRate = null;
        textProducingArea = null;
        textCouponFirst = null;
        textCouponSecond = null;
        textPageIndicator = null;
        textMonthlySales = null;
        textShipping = null;
        textSilverIntegral = null;
        textMarketPrice = null;
        textAreaPrice = null;
        textIntegralDeduction = null;
        textFooterNote = null;
        textNoComments = null;
        textStoreNameHint = null;
        textStoreName = null;
        textFavorite = null;
        textTags = null;
        textBuyNow = null;
        textAddCart = null;
        scrollView = null;
        webDetail = null;
        slideDetailsLayout = null;
        countdownView = null;
        fabTop = null;
        scrollViewParams = null;
        viewDestroyed = true;
    }

    /**
     * Called only from onCreate, while the fragment is attached, so getActivity() is non-null
     * here.
     */
    private void initialize(Bundle savedInstanceState) {

        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(ProductInfoFragment_.this);

        // Must run before the parent's onCreate uses goodsId.
        this.loadGoodsIdArgument();

        // copyText comes from a string resource read through the activity's resources.
        this.copyText = resources_.getString(R.string.title_activity_appaly_refund);
        // Both adapters are created once per fragment instance, not per view, and onDestroyView
        // leaves them in place.
        this.commentAdapter = CommentListsAdapter_.create(getActivity());
        this.hotGoodsAdapter = RelevantListsAdapter_.create(getActivity());
        // Reset to null so that the first openShop call triggers a server-time load.
        this.serverTimeModel = null;
    }

    /**
     * The parent's onViewCreated runs first; holder then calls onViewChanged with this fragment as
     * the view source.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.holder.notifyViewChanged((HasViews) this);
    }

    /**
     * Returns a fresh builder on each call; see FragmentBuilder_ for what build produces.
     */
    public static FragmentBuilder_ openCart() {
        return new FragmentBuilder_();
    }

    /**
     * Looks up every view by id through findViewById, so all lookups resolve inside rootView.
     * Views missing from the layout come back null and get no listener. imageSecond doubles as the
     * share button and textFavorite as the bookmark button. initView runs only after every lookup
     * and listener, so it can use all of them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names don't follow the ids: banner_guide goes to bannerView and tv_money to
        // textPriceInteger, for example, so search by id when changing the layout.
        bannerView = (BGABanner) hasViews.findViewById(R.id.banner_guide);
        recyclerComments = (RecyclerView) hasViews.findViewById(R.id.recyclerView);
        recyclerHot = (RecyclerView) hasViews.findViewById(R.id.relevant_recyclerView);
        imageStoreLogo = (ImageView) hasViews.findViewById(R.id.shop_head);
        imageSecond = (ImageView) hasViews.findViewById(R.id.share);
        viewDividerTop = (View) hasViews.findViewById(R.id.view_all_promise);
        viewDividerBottom = (View) hasViews.findViewById(R.id.view_give);
        viewDivider = (View) hasViews.findViewById(R.id.view_all_product_detail);
        bottomBar = (BottomBarTab) hasViews.findViewById(R.id.top_shop);
        tagLayout = (TagFlowLayout) hasViews.findViewById(R.id.id_flowlayout);
        layoutTitleBar = (AutoLinearLayout) hasViews.findViewById(R.id.title_bar);
        layoutSilverIntegral = (AutoLinearLayout) hasViews.findViewById(R.id.all_give);
        layoutIntegralDeduction = (AutoLinearLayout) hasViews.findViewById(R.id.all_deductible);
        layoutCommentHeader = (AutoLinearLayout) hasViews.findViewById(R.id.user_evaluation);
        layoutTagsRow = (AutoLinearLayout) hasViews.findViewById(R.id.all_promise);
        layoutGoodsParam = (AutoLinearLayout) hasViews.findViewById(R.id.all_product_detail);
        layoutPriceArea = (AutoLinearLayout) hasViews.findViewById(R.id.all_model);
        layoutPromotion = (AutoLinearLayout) hasViews.findViewById(R.id.all_bottom);
        layoutService = (AutoLinearLayout) hasViews.findViewById(R.id.all_load_pictrue_word);
        layoutCoupons = (AutoLinearLayout) hasViews.findViewById(R.id.all_coupon);
        layoutShare = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_bottom);
        layoutCommentSection = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_all_evaluation);
        layoutFlashSale = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_second_kill);
        textGoodsName = (TextView) hasViews.findViewById(R.id.goods_title);
        textOriginalPrice = (TextView) hasViews.findViewById(R.id.miaosha_goods_before_price);
        textPriceDecimal = (TextView) hasViews.findViewById(R.id.tv_decimal);
        textPriceInteger = (TextView) hasViews.findViewById(R.id.tv_money);
        textStockLeft = (TextView) hasViews.findViewById(R.id.tv_count);
        textHighRate = (TextView) hasViews.findViewById(R.id.tv_well_rate_store);
        textGoodRate = (TextView) hasViews.findViewById(R.id.tv_well_rate);
        textProducingArea = (TextView) hasViews.findViewById(R.id.tv_place_of_origin);
        textCouponFirst = (TextView) hasViews.findViewById(R.id.tv_coupon_one);
        textCouponSecond = (TextView) hasViews.findViewById(R.id.tv_coupon_two);
        textPageIndicator = (TextView) hasViews.findViewById(R.id.tv_pages);
        textMonthlySales = (TextView) hasViews.findViewById(R.id.tv_monthly_sales_volume);
        textShipping = (TextView) hasViews.findViewById(R.id.tv_express);
        textSilverIntegral = (TextView) hasViews.findViewById(R.id.tv_silver_integral);
        textMarketPrice = (TextView) hasViews.findViewById(R.id.goods_before_price);
        textAreaPrice = (TextView) hasViews.findViewById(R.id.goods_price);
        textIntegralDeduction = (TextView) hasViews.findViewById(R.id.deductible_amount);
        textFooterNote = (TextView) hasViews.findViewById(R.id.tv_contact_the_merchant);
        textNoComments = (TextView) hasViews.findViewById(R.id.no_famous_family);
        textStoreNameHint = (TextView) hasViews.findViewById(R.id.tv_user_evaluation);
        textStoreName = (TextView) hasViews.findViewById(R.id.shop_name);
        textFavorite = (TextView) hasViews.findViewById(R.id.bookmark);
        textTags = (TextView) hasViews.findViewById(R.id.tv_promise);
        textBuyNow = (TextView) hasViews.findViewById(R.id.tv_purchase_immediately);
        textAddCart = (TextView) hasViews.findViewById(R.id.tv_add_cart);
        scrollView = (ObservableScrollView) hasViews.findViewById(R.id.obs);
        webDetail = (ItemWebView) hasViews.findViewById(R.id.webView);
        slideDetailsLayout = (SlideDetailsLayout) hasViews.findViewById(R.id.sv_switch);
        countdownView = (CountdownView) hasViews.findViewById(R.id.cv_convertDaysToHours);
        fabTop = (FloatingActionButton) hasViews.findViewById(R.id.fab_up_slide);
        scrollViewParams = (ScrollView) hasViews.findViewById(R.id.sv_bottom);
        // These four views are held only in locals here, until the listener blocks below store
        // them in their holder fields.
        ImageView backView = (ImageView) hasViews.findViewById(R.id.back);
        TextView customerServiceText = (TextView) hasViews.findViewById(R.id.customerservice);
        TextView shopLabel = (TextView) hasViews.findViewById(R.id.tv_shop);
        TextView bottomShopLabel = (TextView) hasViews.findViewById(R.id.bottom_shop);
        // Each block attaches a listener only when its view exists, and routes the click to one
        // handler of the parent class.
        if (backView != null) {
            this.backButton = backView;
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.back();
                }
            });
        }
        if (imageSecond != null) {
            this.shareButton = imageSecond;
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onShareClick();
                }
            });
        }
        if (textFavorite != null) {
            this.bookmarkButton = textFavorite;
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onFavoriteClick();
                }
            });
        }
        if (bottomBar != null) {
            this.shopTab = bottomBar;
            shopTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onCartClick();
                }
            });
        }
        if (layoutGoodsParam != null) {
            this.allProductDetailLayout = layoutGoodsParam;
            allProductDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onParamsClick();
                }
            });
        }
        if (layoutTagsRow != null) {
            this.allPromiseLayout = layoutTagsRow;
            allPromiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onTagsClick();
                }
            });
        }
        if (layoutCommentSection != null) {
            this.allEvaluationLayout = layoutCommentSection;
            allEvaluationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onEvaluationClick();
                }
            });
        }
        if (layoutCommentHeader != null) {
            this.userEvaluationLayout = layoutCommentHeader;
            userEvaluationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onEvaluationMoreClick();
                }
            });
        }
        if (textBuyNow != null) {
            this.buyNowButton = textBuyNow;
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onBuyClick();
                }
            });
        }
        if (textAddCart != null) {
            this.addCartButton = textAddCart;
            addCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onAddCartClick();
                }
            });
        }
        if (layoutPriceArea != null) {
            this.allModelLayout = layoutPriceArea;
            allModelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onPurchaseClick();
                }
            });
        }
        if (textFooterNote != null) {
            this.contactMerchantView = textFooterNote;
            contactMerchantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onChatClick();
                }
            });
        }
        // The customer-service label calls onChatClickChecked, while the footer note in
        // textFooterNote calls onChatClick.
        if (customerServiceText != null) {
            this.customerServiceView = customerServiceText;
            customerServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onChatClickChecked();
                }
            });
        }
        if (layoutCoupons != null) {
            this.allCouponLayout = layoutCoupons;
            allCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onCouponSelectClick();
                }
            });
        }
        if (layoutIntegralDeduction != null) {
            this.allDeductibleLayout = layoutIntegralDeduction;
            allDeductibleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onCopyIntegralClick();
                }
            });
        }
        if (layoutSilverIntegral != null) {
            this.allGiveLayout = layoutSilverIntegral;
            allGiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onCopyShareText();
                }
            });
        }
        // The two shop labels lead to different handlers: tv_shop calls onShopClick and
        // bottom_shop calls onShopInfoClick.
        if (shopLabel != null) {
            this.shopTextView = shopLabel;
            shopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onShopClick();
                }
            });
        }
        if (bottomShopLabel != null) {
            this.bottomShopView = bottomShopLabel;
            bottomShopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductInfoFragment_.this.onShopInfoClick();
                }
            });
        }
        initView();
    }

    /**
     * Without arguments goodsId is left untouched. If the key is present its value is taken even
     * when null, so a builder call goodsId(null) yields a null goodsId rather than an earlier
     * value.
     */
    private void loadGoodsIdArgument() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey(ProductInfoFragment_.ARG_GOODS_ID))
                goodsId = args.getString(ProductInfoFragment_.ARG_GOODS_ID);
        }
    }

    /**
     * Each show override posts the parent's version to the main thread with no delay, so results
     * from background threads reach the views on the right thread. viewDestroyed is checked when
     * the task runs, not when it is posted, so a result arriving after onDestroyView is dropped
     * instead of touching nulled views.
     */
    @Override
    public void showGoodsDetail(final GoodsDetailBean detail) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showGoodsDetail(detail);
                }
            }
        }, 0L);
    }

    /**
     * The list reference is captured, not copied, so changes made to the list before the task runs
     * are seen by the parent's showBanner.
     */
    @Override
    public void showBanner(final List<ImgBean> data) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showBanner(data);
                }
            }
        }, 0L);
    }

    @Override
    public void showComments(final List<CommentListsBean> data) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showComments(data);
                }
            }
        }, 0L);
    }

    /**
     * The int is captured by value when the task is posted, so the parent sees the count as it was
     * at the call.
     */
    @Override
    public void showCommentCount(final int count) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCommentCount(count);
                }
            }
        }, 0L);
    }

    @Override
    public void showSeller(final GoodsDetailSellerBean data) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showSeller(data);
                }
            }
        }, 0L);
    }

    @Override
    public void showHotGoods(final List<HotGoodsListsBean> data) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showHotGoods(data);
                }
            }
        }, 0L);
    }

    @Override
    public void showShareData(final ShareUrlModel.DataBean data) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showShareData(data);
                }
            }
        }, 0L);
    }

    @Override
    public void showCollectionId(final int collectionId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCollectionId(collectionId);
                }
            }
        }, 0L);
    }

    @Override
    public void showCartNums(final String cartNums) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCartNums(cartNums);
                }
            }
        }, 0L);
    }

    @Override
    public void showCartId(final String cartId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCartId(cartId);
                }
            }
        }, 0L);
    }

    /**
     * showLoading and hideLoading use the same posting path, so a hide that runs after
     * viewDestroyed turns true is skipped like any other update.
     */
    @Override
    public void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showLoading();
                }
            }
        }, 0L);
    }

    @Override
    public void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.hideLoading();
                }
            }
        }, 0L);
    }

    @Override
    public void showCommentTags(final List<GoodsDetailModel.CommentTagsBean> tags) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCommentTags(tags);
                }
            }
        }, 0L);
    }

    @Override
    public void showCoupons(final List<GoodsDetailModel.CouponBean> coupons) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCoupons(coupons);
                }
            }
        }, 0L);
    }

    @Override
    public void showCouponList(final List<CouponListModel.DataBean> couponList) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCouponList(couponList);
                }
            }
        }, 0L);
    }

    @Override
    public void showCouponReceived() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showCouponReceived();
                }
            }
        }, 0L);
    }

    @Override
    public void showSpecs(final List<GoodsDetailModel.SpecsBean> specs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showSpecs(specs);
                }
            }
        }, 0L);
    }

    @Override
    public void showWellRate(final int wellRate) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showWellRate(wellRate);
                }
            }
        }, 0L);
    }

    @Override
    public void showSaleInfo(final String areaPrice, final GoodsDetailModel.ClassifyBean classify, final GoodsDetailModel.MiaoshaInfoBean miaoshaInfo) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showSaleInfo(areaPrice, classify, miaoshaInfo);
                }
            }
        }, 0L);
    }

    @Override
    public void showTags(final List<GoodsDetailModel.StagsBean> tags) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    ProductInfoFragment_.super.showTags(tags);
                }
            }
        }, 0L);
    }

    /**
     * Returns the cached server-time model. When the field is null it queues a load with empty
     * sign and secret and "serverTime" as timestamp. loadServerTime runs in the background, so
     * this call may still return null, while a later call returns the loaded model. Every call
     * made while the field is still null queues another load.
     */
    public ServerTimeModel_ openShop() {
        ServerTimeModel_ serverTimeModel_ = null;
        if (serverTimeModel == null) {
            loadServerTime(getActivity(), "", "serverTime", "", null, null);
        }
        serverTimeModel_ = serverTimeModel;
        return serverTimeModel_;
    }

    /**
     * Loads the server-time model on BackgroundExecutor and stores it in serverTimeModel before
     * running runnable, so runnable always sees the new model. Any Throwable from loading, from
     * init or from runnable itself goes to the failure callback.
     */
    void loadServerTime(final Context context_, final String sign, final String timestamp, final String secret, final Runnable runnable, OnFailedRunnable onFailedCallback) {

        // A null callback is replaced by one that ignores the error, so in that case failures pass
        // silently.
        final OnFailedRunnable failed = onFailedCallback != null ? onFailedCallback : new OnFailedRunnable() {

            @Override
            public void run() {
            }
        };

        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Creates the model from the context and the three strings; the annotation
                    // class list is passed through as given.
                    serverTimeModel = ServerTimeModel_.getModel_(context_, sign, timestamp, secret,
                            Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    // modelInit_ gets the same three strings that getModel_ received.
                    serverTimeModel.modelInit_(sign, timestamp, secret);
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Throwable e_) {
                    if (failed != null) {
                        failed.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }
        };
        // Returns at once; the load runs later on a background thread.
        BackgroundExecutor.execute(task_);
    }

    /**
     * Posts startFlashSale to the UI thread 500 ms later; a call at time 0 starts it at about 500
     * ms. The view check happens later, inside startFlashSale's UI action.
     */
    @Override
    void startFlashCountdown(final GoodsDetailModel.ClassifyBean classify, final GoodsDetailModel.MiaoshaInfoBean miaoshaInfo) {
        Runnable action = new Runnable() {

            @Override
            public void run() {
                startFlashSale(classify, miaoshaInfo);
            }
        };
        long delay = 500;
        UiThreadExecutor.runTask("", action, delay);
    }

    /**
     * 秒杀
     */
    public void startFlashSale(final GoodsDetailModel.ClassifyBean classify, final GoodsDetailModel.MiaoshaInfoBean miaoshaInfo) {

        // The anonymous Runnable is created and run at once on the calling thread. Its fields
        // carry the sale data and the computed values across the nested callbacks below.
        new Runnable() {

            GoodsDetailModel.ClassifyBean classifyBean;
            GoodsDetailModel.MiaoshaInfoBean miaoshaInfoBean;
            {
                this.classifyBean = classify;
                this.miaoshaInfoBean = miaoshaInfo;
            }

            // These times come from the server model and the sale beans. The countdown below
            // multiplies remaining by 1000, treating them as seconds.
            long serverTime;
            long endTime;
            long startTime;
            long miaoshaCount;
            long miaoshaLimit;
            long remaining;
            String priceText;
            String[] priceParts;

            @Override
            public void run() {

                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(ProductInfoFragment_.this.getActivity());
                // Initialised with the field as it stands now, which may be null or an earlier
                // model. The done callback rereads serverTimeModel after the fresh load.
                loadModelAction.init(serverTimeModel);
                loadModelAction.build(new Runnable() {

                    @Override
                    public void run() {

                        // Only a code of 1 continues; any other code leaves the flash-sale block
                        // as it was.
                        if (serverTimeModel.getCode() == 1) {
                            serverTime = serverTimeModel.getData().getTime();
                            // View changes are handed to a UIThreadActionHolder_ action, which the
                            // execute call below starts.
                            UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(ProductInfoFragment_.this.getActivity());
                            uiThreadAction.init();
                            uiThreadAction.build(new Runnable() {

                                @Override
                                public void run() {
                                    // The view can be destroyed while the load runs, and
                                    // onDestroyView has nulled the fields used below, so the
                                    // update stops here.
                                    if (viewDestroyed) {
                                        return;
                                    }
                                    // Shown first, then hidden again below when the server time
                                    // falls outside the window. With start 100 and end 200, a
                                    // server time of 50 or 250 hides it, while 150 shows it and
                                    // sets remaining to 50. Equal times count as inside, so a
                                    // server time of 200 gives remaining 0.
                                    layoutFlashSale.setVisibility(View.VISIBLE);
                                    endTime = classifyBean.getEndtime();
                                    startTime = classifyBean.getStarttime();
                                    miaoshaCount = miaoshaInfoBean.getMiaosha_count();
                                    miaoshaLimit = miaoshaInfoBean.getMiaosha_limit();
                                    // Cancels any timer from an earlier call, so only one
                                    // countdown runs per fragment.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (serverTime < startTime) {
                                        // 未开始
                                        layoutFlashSale.setVisibility(View.GONE);
                                    } else {
                                        if (serverTime > endTime) {
                                            // 已结束
                                            layoutFlashSale.setVisibility(View.GONE);
                                        } else {
                                            // Only while the sale window is open: add-to-cart is
                                            // hidden, the buy button is relabelled, isFlashSale is
                                            // set and stock becomes limit minus count. For example,
                                            // limit 100 and count 37 gives 63.
                                            textAddCart.setVisibility(View.GONE);
                                            textBuyNow.setText("立即抢购");
                                            isFlashSale = true;
                                            goodsDetail.setGoodsNowStock(miaoshaLimit - miaoshaCount);
                                            textAreaPrice.setVisibility(View.GONE);
                                            textMarketPrice.setVisibility(View.GONE);
                                            layoutFlashSale.setVisibility(View.VISIBLE);
                                            // Time left in the sale: an end of 200 minus a server
                                            // time of 150 gives 50.
                                            remaining = endTime - serverTime;
                                            textStockLeft.setText("仅剩" + (miaoshaLimit - miaoshaCount) + "件");
                                            // The promotion price is split at the dots of its
                                            // formatted text, and only the first two pieces are
                                            // used. If it formats as 12.50, the integer view shows
                                            // 12 and the decimal view shows .50. Text with no dot
                                            // leaves both views unchanged.
                                            priceText = "" + CommonUtils.FORMAT_PRICE.format(promotionPrice);
                                            priceParts = priceText.split("\\.");
                                            if (priceParts != null && (priceParts.length > 1)) {
                                                textPriceInteger.setText("" + priceParts[0]);
                                                textPriceDecimal.setText("." + priceParts[1]);
                                            }
                                            // Strike-through is added to the paint's existing
                                            // flag set.
                                            textOriginalPrice.getPaint().setFlags(textOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            // The struck-through view shows goodsDetail's sc
                                            // price, formatted with the same pattern as the
                                            // promotion price.
                                            textOriginalPrice.setText(CommonUtils.FORMAT_PRICE.format(Double.valueOf(goodsDetail.getScPrice())));
                                            // Seconds become milliseconds with a one-second tick:
                                            // remaining 50 gives a 50000 ms timer that ticks about
                                            // 50 times.
                                            countDownTimer = new CountDownTimer(remaining * 1000, 1000) {

                                                // Each tick restarts countdownView from the timer's
                                                // remaining time, which keeps its display in step
                                                // with the timer. The null check covers a destroyed
                                                // view.
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    if (countdownView != null) {
                                                        countdownView.start(millisUntilFinished);
                                                    }
                                                }

                                                // When the timer ends the block is hidden, with a
                                                // guard for a field nulled by onDestroyView.
                                                @Override
                                                public void onFinish() {
                                                    if (layoutFlashSale != null) {
                                                        layoutFlashSale.setVisibility(View.GONE);
                                                    }
                                                }
                                            };
                                            // The timer and the countdown view finish
                                            // independently: the timer hides the block, and the
                                            // listener below reacts to the countdown view's own
                                            // end.
                                            countDownTimer.start();
                                            // When the countdown view reaches zero, the presenter
                                            // reloads the goods detail.
                                            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                                                @Override
                                                public void onEnd(CountdownView view) {
                                                    presenter.loadGoodsDetail();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                            uiThreadAction.execute();
                        }
                    }
                }, null);
                // done and failed are read from loadModelAction after build has been called. The
                // server-time load is then queued, and loadModelAction is executed.
                loadServerTime(ProductInfoFragment_.this.getActivity(), "", "serverTime", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }.run();
    }

    /**
     * Builds a ProductInfoFragment_ even though the declared type is ProductInfoFragment. The
     * arguments set here are read back by loadGoodsIdArgument during onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ProductInfoFragment> {

        /**
         * Each build creates a ProductInfoFragment_, so the returned fragment has the view wiring
         * above, and hands it this builder's args bundle.
         */
        @Override
        public ProductInfoFragment build() {
            ProductInfoFragment_ fragment_ = new ProductInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the id under ARG_GOODS_ID. A null id still creates the key, which
         * loadGoodsIdArgument then reads as null.
         */
        public FragmentBuilder_ goodsId(String goodsId) {
            args.putString(ARG_GOODS_ID, goodsId);
            return this;
        }
    }
}
