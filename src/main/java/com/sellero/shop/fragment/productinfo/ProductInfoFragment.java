/*
 * Shows a product page: the image banner, prices and integral offers, a flash-sale countdown,
 * comments and comment tags, coupons, seller, hot goods and a web description, and it routes the
 * buy, cart, chat, share, favorite and shop actions. initView sets up the views and calls onText,
 * which builds the presenter from the fragment arguments, gives it this fragment as its view and
 * starts loading the goods detail. Loaded data comes back through the ProductInfoView show
 * methods, which AndroidAnnotations runs on the main thread and skips once the view is destroyed.
 * goodsDetail, set in showGoodsDetail, is read later by the banner fallback, showTags, the spec
 * dialog, chat, shop and flash-sale code. Actions that need a signed-in user go through
 * isViewActive first.
 */
package com.sellero.shop.fragment.productinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.sellero.base.BaseFragment;
import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.personal.ShowImageActiviy;
import com.sellero.shop.adapter.CommentListsAdapter;
import com.sellero.shop.adapter.CouponAdapter;
import com.sellero.shop.adapter.RelevantListsAdapter;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.bean.ParamBean;
import com.sellero.shop.fragment.cart.SpecSelectDialog;
import com.sellero.shop.fragment.guestservicechat.ChatActivity;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.productinfo.widget.ItemWebView;
import com.sellero.shop.fragment.productinfo.widget.SlideDetailsLayout;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.CouponListModel;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.ServerTimeModel_;
import com.sellero.shop.rpc.ShareUrlModel;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.sellero.shop.rpc.bean.GoodsDetailSellerBean;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;
import com.sellero.shop.rpc.bean.ImgBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.ObservableScrollView;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.ogow.libs.util.DisplayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * The route name and its string parameter are the same values as the PRODUCT_INFO and GOODS_ID
 * constants below.
 */
@Router(value = "product_info", stringParams = "goods_id")
@EFragment(R.layout.fragment_product_info_layout)
public class ProductInfoFragment extends BaseFragment implements ProductInfoView,
        ObservableScrollView.OnScrollViewListener {
    /**
     * Route names and Bundle keys that this class passes to UrlRouter and to started activities.
     */
    public static final String PRODUCT_INFO = "product_info";
    public static final String SHOP = "shop";
    public static final String SHOPPING_CART = "shopping_cart";
    public static final String GOODS_ID = "goods_id";
    public static final String GOODS_TITLE = "goods_title";
    public static final String SHARE_IMAGE = "share_image";
    public static final String PRENEWCREATE = "prenewcreate";
    public static final String CART_IDS = "cart_ids";
    public static final String JUMP_DATA = "jumpData";
    @ViewById
    BGABanner bannerView;
    @ViewById
    RecyclerView recyclerComments;
    @ViewById
    RecyclerView recyclerHot;
    @ViewById
    TextView textStoreNameHint;
    @ViewById
    TextView textStoreName;
    @ViewById
    ImageView imageStoreLogo;
    @ViewById
    ImageView imageSecond;
    @ViewById
    AutoRelativeLayout layoutShare;
    @ViewById
    View viewDividerTop;
    @ViewById
    View viewDividerBottom;
    @ViewById
    View viewDivider;
    @ViewById
    TextView textFavorite;
    @ViewById
    TextView textTags;

    @ViewById
    TextView textStockLeft;
    @ViewById
    TextView textHighRate;
    @ViewById
    TextView textGoodRate;
    @ViewById
    TextView textProducingArea;
    @ViewById
    TextView textCouponFirst;
    @ViewById
    TextView textCouponSecond;
    @ViewById
    TextView textPageIndicator;
    @ViewById
    TextView textGoodsName;
    @ViewById
    TextView textMonthlySales;
    @ViewById
    TextView textShipping;
    @ViewById
    TextView textSilverIntegral;
    @ViewById
    TextView textBuyNow;
    @ViewById
    TextView textMarketPrice;
    @ViewById
    TextView textAreaPrice;
    @ViewById
    TextView textIntegralDeduction;
    @ViewById
    TextView textFooterNote;
    @ViewById
    TextView textPriceInteger;
    @ViewById
    TextView textPriceDecimal;
    @ViewById
    TextView textOriginalPrice;
    @ViewById
    TextView textNoComments;

    @ViewById
    AutoRelativeLayout layoutFlashSale;
    @ViewById
    AutoLinearLayout layoutPriceArea;
    @ViewById
    AutoLinearLayout layoutPromotion;
    @ViewById
    AutoLinearLayout layoutService;
    @ViewById
    AutoRelativeLayout layoutCommentSection;
    @ViewById
    AutoLinearLayout layoutCoupons;

    @ViewById
    ScrollView scrollViewParams;
    @ViewById
    ObservableScrollView scrollView;
    @ViewById
    ItemWebView webDetail;
    @ViewById
    SlideDetailsLayout slideDetailsLayout;

    @ViewById
    TagFlowLayout tagLayout;
    @ViewById
    AutoLinearLayout layoutTitleBar;
    @ViewById
    AutoLinearLayout layoutSilverIntegral;
    @ViewById
    AutoLinearLayout layoutIntegralDeduction;
    @ViewById
    AutoLinearLayout layoutCommentHeader;
    @ViewById
    AutoLinearLayout layoutTagsRow;
    @ViewById
    AutoLinearLayout layoutGoodsParam;

    @ViewById
    TextView textAddCart;

    @ViewById
    BottomBarTab bottomBar;
    @ViewById
    CountdownView countdownView;

    @ViewById
    FloatingActionButton fabTop;

    @Click
    void back() {
        handleBackPressed();
    }

    /**
     * Injected from the fragment arguments. It is held as a string, but the spec dialog listeners
     * parse it with Integer.valueOf when the dialog returns goods id 0, so in that case it must be
     * a decimal integer.
     */
    @FragmentArg
    String goodsId;
    /**
     * Text that onCopyShareText shows in the deductible dialog.
     */
    @StringRes(R.string.title_activity_appaly_refund)
    String copyText;
    @Bean
    CommentListsAdapter commentAdapter;
    @Bean
    RelevantListsAdapter hotGoodsAdapter;
    LayoutInflater inflater;
    List<ImgBean> imgs;
    /**
     * Collection state from showCollectionId, where 0 means not collected. onFavoriteClick passes
     * it to the presenter, and updateFavoriteIcon draws it.
     */
    int favoriteState;
    private List<GoodsDetailBean.GoodsParamBean> goodsParams;
    List<GoodsDetailModel.StagsBean> tags;
    SpecSelectDialog specDialog;
    Dialog loadingDialog;
    ProductInfoPresenter presenter;
    private ImageView imageCover;
    private TextView textHint;
    CountDownTimer countDownTimer;
    /**
     * Stays null until showCouponList runs. While it is null, registerEventBus asks for the
     * coupons again, and onCouponSelectClick does nothing.
     */
    private List<CouponListModel.DataBean> coupons;
    /**
     * Both values are remembered in onCouponSelected so that showCouponReceived can mark the row
     * the user picked once the server confirms it.
     */
    private CouponAdapter couponAdapter;
    private int couponPosition;
    private List<GoodsDetailModel.SpecsBean> specs;
    private GoodsDetailSellerBean seller;
    private String silverIntegralText;
    private String integralText;
    double settlementPrice;
    /**
     * Stored from the goods detail. The flash-sale view splits this value into integer and decimal
     * parts.
     */
    double promotionPrice;
    GoodsDetailBean goodsDetail;
    /**
     * Set true by the fixed goods id check in initView or by an active flash sale, and passed to
     * the spec dialog.
     */
    boolean isFlashSale;
    /**
     * Server time source. startFlashCountdown loads it and compares its time with the sale start
     * and end times.
     */
    @Model(async = true, lazy = true, orderBy = "serverTime")
    @ServerModel
    ServerTimeModel_ serverTimeModel;

    /**
     * Runs once the views are injected and sets up each widget before any data arrives. onText
     * starts the loading here and does not use its argument.
     */
    @AfterViews
    public void initView() {
        onText(null);
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, ImgBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, ImgBean model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A thumbnail that is null or empty falls back to the default image, scaled with
                // fit.
                if (!TextUtils.isEmpty(model.getThumbnail())) {
                    com.squareup.picasso.Picasso.with(getContext()).load(model.getThumbnail()).placeholder
                            (R.mipmap.bg_img_default).into(itemView);
                } else {
                    com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into
                            (itemView);
                }

            }
        });
        // A tap on any banner item opens the image viewer with every thumbnail in imgs, serialized
        // as JSON under "param". The tapped position is not passed on.
        bannerView.setDelegate(new BGABanner.Delegate<ImageView, ImgBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, ImgBean model, int position) {
                List<String> imgs1 = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    imgs1.add(imgs.get(i).getThumbnail());
                }
                ParamBean paramBean = new ParamBean();
                paramBean.setImgs(imgs1);
                Intent intent = new Intent(getActivity(), ShowImageActiviy.class);
                Gson gson = new Gson();
                intent.putExtra("param", gson.toJson(paramBean));
                getActivity().startActivity(intent);
            }
        });
        // Makes the banner square at screen width, so a 1080 px wide screen gets a 1080 by 1080
        // banner.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        bannerView.setLayoutParams(params);

        // The OR adds strike-through and keeps the paint flags that are already set.
        textMarketPrice.getPaint().setFlags(textMarketPrice.getPaint().getFlags() | Paint
                .STRIKE_THRU_TEXT_FLAG);

        recyclerComments.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee")));
        // Vertical scrolling is turned off so that the enclosing scroll view moves the comment
        // list as part of the page.
        recyclerComments.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerComments.setAdapter(commentAdapter);

        // This layout is horizontal, so blocking vertical scrolling still lets the hot goods row
        // scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerHot.setLayoutManager(manager);
        recyclerHot.setAdapter(hotGoodsAdapter);
        // The scroll callbacks drive the title bar fade in onScrollChanged2.
        scrollView.setScrollViewListener(this);
        // Returning false leaves every touch to the scroll view's own handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        WebSettings settings = webDetail.getSettings();
        settings.setJavaScriptEnabled(true);          //开启JavaScript支持
        settings.setSupportZoom(false);             //禁止缩放
        settings.setBuiltInZoomControls(false);     //隐藏缩放控件

        settings.setUseWideViewPort(true);                      //自适应屏幕
        // A single column with overview mode makes the description page fit the screen width,
        // since zoom is turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // One dialog is made per view, and showSpecDialog reuses it for the buy, add-cart and
        // purchase buttons.
        specDialog = new SpecSelectDialog();
        // Scrolls both the main page and the parameter pane back to the top and closes the details
        // panel, so the page returns to its first screen.
        fabTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
                scrollViewParams.smoothScrollTo(0, 0);
                slideDetailsLayout.setDetailsOpen(false);
            }
        });


        // The back-to-top button shows only while the details panel is open and hides in every
        // other state.
        slideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                if (status == SlideDetailsLayout.Status.OPEN) {
                    fabTop.show();
                } else {
                    fabTop.hide();
                }
            }
        });

        // Kept for showCommentTags, which inflates one TextView for each tag.
        inflater = LayoutInflater.from(getContext());

        // this goods id is bought directly, without the cart
        if ("1030552".equals(goodsId)) {

            // Hides add-to-cart and relabels the buy button. isFlashSale makes the spec dialog
            // open in flash-sale mode for this goods id.
            textAddCart.setVisibility(View.GONE);
            textBuyNow.setText("立即购买");
            isFlashSale = true;

        }


    }

    /**
     * Fills the main product section and stores the bean first, because showBanner, showTags and
     * the click handlers read goodsDetail later.
     */
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void showGoodsDetail(GoodsDetailBean data) {
        goodsDetail = data;

        data.getDescription();

        textGoodsName.setText(data.getGoods_name());
        // The silver integral row is shown only when the value is non-empty, and the value must
        // parse as a double. If it is empty, the row keeps its layout visibility.
        if (!TextUtils.isEmpty(data.getSilver_integral())) {
            layoutSilverIntegral.setVisibility(View.VISIBLE);
            silverIntegralText = "购物最多赠送<font color='#FF0000'>" + CommonUtils.FORMAT_PRICE
                    .format(Double.valueOf(data
                            .getSilver_integral())) + "</font>银积分";

            // Html.fromHtml renders the font tag, so only the amount appears in red.
            textSilverIntegral.setText(Html.fromHtml(silverIntegralText));
        }

        promotionPrice = data.getPromotion_price();
        settlementPrice = data.getSettlement_price();
        textShipping.setText("快递：" + CommonUtils.FORMAT_PRICE.format(data.getWlPrice()));
        textMonthlySales.setText("月售： " + data.getSale() + "件");

        // Only an on-sale value of exactly "1" enables and colours both buttons. Any other value,
        // null included, greys them out and disables them.
        if (!"1".equals(data.getIs_onsale())) {
            textAddCart.setEnabled(false);
            textAddCart.setBackgroundResource(R.color.gray);
            textBuyNow.setBackgroundResource(R.color.gray);
            textBuyNow.setEnabled(false);
        } else {
            textAddCart.setBackgroundResource(R.color.wpay);
            textBuyNow.setBackgroundResource(R.color.color_ff3e3e);
            textAddCart.setEnabled(true);
            textBuyNow.setEnabled(true);
        }


        textMarketPrice.setText("¥" + data.getScPrice());
        // An area price is shown as the raw string from the bean. Otherwise the numeric price is
        // formatted with FORMAT_PRICE.
        if (data.isIsArea()) {
            textAreaPrice.setText("¥" + data.getAreaPrice());
        } else {
            textAreaPrice.setText("¥" + CommonUtils.FORMAT_PRICE.format(data.getPrice()));
        }

        // The deduction row appears only for a positive price. At zero or below it keeps its
        // layout visibility, and integralText stays at its previous value.
        if (data.getPrice() > 0) {
            // Deduction is price times integral_cost, floored to whole cents. For example, price
            // 25.99 with cost 0.25 gives 649.75, floored to 649, shown as 6.49. The percentage is
            // rounded to a whole number, so 0.25 shows as 25%.
            double v = Math.floor(data.getPrice() * data.getIntegral_cost() * 100) / 100;
            // integralText is also kept for onCopyIntegralClick, which shows the same HTML text in
            // a dialog.
            integralText = "购物积分可抵扣<font color='#FF0000'>" + CommonUtils.FORMAT_PRICE
                    .format(v) + "</font>元（<font color='#FF0000'>" +
                    (int) Math.round(data.getIntegral_cost() * 100) + "%</font>）";
            textIntegralDeduction.setText(Html.fromHtml(integralText));
            layoutIntegralDeduction.setVisibility(View.VISIBLE);

        }


        // Saved for onParamsClick. The parameter row is visible only when the list is non-empty.
        goodsParams = data.getGoods_param();

        if (goodsParams != null && goodsParams.size() > 0) {
            layoutGoodsParam.setVisibility(View.VISIBLE);
        } else {
            layoutGoodsParam.setVisibility(View.GONE);
        }

        textProducingArea.setText(data.getProducing_area());
        // The description page is chosen by the goodsId fragment argument, not by a field of the
        // loaded bean.
        webDetail.loadUrl("http://wap.shop.example/goods/PictureDetail?id=" +
                goodsId);

    }


    /**
     * Calls the superclass first. Without a signed-in user nothing else is loaded. Coupons are
     * asked for only once the detail is known and none have arrived yet, so repeat calls do not
     * reload them, while the cart count is reloaded on every call.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();
        if (AppGlobals.currentUser == null) return;
        if (goodsDetail != null && coupons == null) {
            presenter.loadCoupons(goodsDetail.getSeller_id());
        }
        presenter.loadCartNums();
    }


    /**
     * Takes the banner images and falls back to the detail's image list and then to its default
     * image. goodsDetail must already be set, because getImg is called on it when the list is
     * empty.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showBanner(List<ImgBean> data) {
        imgs = data;
        if (imgs == null) {
            imgs = new ArrayList<>();
        }

        // Keeps the page indicator 1-based: selecting position 2 of 5 images shows "3/5".
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (textPageIndicator != null) {
                    if (imgs != null) {
                        textPageIndicator.setText((position + 1) + "/" + imgs.size());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        textPageIndicator.setVisibility(View.VISIBLE);
        if (imgs.size() < 1) {
            imgs.addAll(goodsDetail.getImg());
            // If the detail has no images either, one ImgBean carrying the default image is added.
            // Its thumbnail may be empty, and fillBannerItem then shows the placeholder.
            if (imgs.size() < 1) {
                ImgBean imgBean = new ImgBean();
                if (goodsDetail != null) {
                    imgBean.setThumbnail(goodsDetail.getDefault_image());
                }
                imgs.add(imgBean);
            }
        }

        if (imgs.size() < 1) {
            bannerView.setVisibility(View.GONE);
            bannerView.setAutoPlayAble(false);
            bannerView.setAllowUserScrollable(false);
            textPageIndicator.setVisibility(View.GONE);
            // 隐藏指引点
        } else if (imgs.size() == 1) {
            // 禁止滑动
            bannerView.setAutoPlayAble(false);
            textPageIndicator.setText("1/1");
            bannerView.setAllowUserScrollable(false);
        }

        // Shows the count as "1/n" and hands the list to the banner. For one image this writes the
        // same "1/1" as above.
        if (imgs.size() >= 1) {
            textPageIndicator.setText("1/" + imgs.size());

            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(imgs, null);
        }


    }

    /**
     * Shows at most the first two comments. For example, five comments show only data.get(0) and
     * data.get(1), and one or two are shown as given.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showComments(List<CommentListsBean> data) {
        if (data != null && data.size() > 0) {
            // 显示评论区
            if (data.size() > 2) {
                List<CommentListsBean> commentListsBeen = new ArrayList<>();
                commentListsBeen.add(data.get(0));
                commentListsBeen.add(data.get(1));
                commentAdapter.setData(commentListsBeen);
            } else {
                commentAdapter.setData(data);
            }
            recyclerComments.setVisibility(View.VISIBLE);

            tagLayout.setVisibility(View.VISIBLE);
            layoutCommentHeader.setVisibility(View.VISIBLE);
            textNoComments.setVisibility(View.GONE);

        } else {
            // Null or empty data shows the no-comments text and hides the list, tags and header,
            // and it also hides the whole comment section.
            textNoComments.setVisibility(View.VISIBLE);
            recyclerComments.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            layoutCommentHeader.setVisibility(View.GONE);

            layoutCommentSection.setVisibility(View.GONE);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCommentCount(int data) {


    }

    /**
     * Loads the store logo cropped to a circle, or the default image when the logo is empty. The
     * bean is kept because openShop reads its store name.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showSeller(GoodsDetailSellerBean data) {
        String shopLogo = data.getShop_logo();
        if (!TextUtils.isEmpty(shopLogo)) {
            com.squareup.picasso.Picasso.with(getContext()).load(shopLogo).placeholder(R.drawable.ally_detail)
                    .transform(new CircleTransform()).into(imageStoreLogo);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default)
                    .transform(new CircleTransform()).into(imageStoreLogo);
        }

        textStoreName.setText(data.getStore_name());
        seller = data;

    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showHotGoods(List<HotGoodsListsBean> data) {
        // Replaces the horizontal hot goods row with the new list.
        hotGoodsAdapter.setData(data);
    }

    /**
     * Builds the share card from the returned URL and goods info. shareProduct does nothing when
     * that URL is empty.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showShareData(ShareUrlModel.DataBean data) {
        String url = data.getUrl();

        String goodsDes = data.getGoods_info().getGoods_des();
        String goodsTitle = data.getGoods_info().getGoods_title();

        shareProduct(url, data.getGoods_info().getDefault_image(), goodsTitle, goodsDes);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCollectionId(int data) {
        // Stores the state before redrawing, so that the next tap on favorite sends the matching
        // toggle.
        favoriteState = data;
        updateFavoriteIcon(data);
    }

    /**
     * Opens the share panel with the two SHARE_MEDIA targets listed, showing a web card made of
     * URL, title, description and image. getContext() is cast to Activity, so the host context
     * must be an Activity.
     */
    void shareProduct(String shareUrl, String imgUrl, String title, String des) {
        if (!TextUtils.isEmpty(shareUrl)) {
            UMImage imageMedia = new UMImage(getContext(),
                    imgUrl);

            UMWeb web = new UMWeb(shareUrl, title, des, imageMedia);

            new ShareAction((Activity) getContext()).setDisplayList(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE
            ).withMedia(web).open();
        }
    }

    /**
     * Creates a new presenter on each call, passes it the fragment arguments, registers this
     * fragment as its view and then asks for the goods detail. initView calls this, so each new
     * view gets its own presenter.
     */
    @Override
    public void onText(String text) {
        presenter = ProductInfoPresenterImpl_.create(getContext());
        presenter.onBundle(getArguments());
        presenter.onSuccess(this);
        presenter.loadGoodsDetail();
    }

    /**
     * Fades the title bar from transparent to white over the first 800 px of scroll. For example,
     * y = 400 gives scale 0.5 and alpha 127.5, which is cast to 127. At y = 0 or less it is fully
     * clear, and beyond 800 it is opaque. The bar is null-checked before each use.
     */
    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int
            oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            if (layoutTitleBar != null)
                layoutTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= 800) { //滑动距离不超过800的时候，实现头部透明渐变效果
            float scale = (float) y / 800;
            float alpha = (255 * scale);
            if (layoutTitleBar != null)
                layoutTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255,
                        255));
        } else {    //滑动到banner下面设置普通颜色
            if (layoutTitleBar != null)
                layoutTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void onReachBottom(ObservableScrollView scrollView, int x, int y, int oldx, int
            oldy) {
    }

    /**
     * Needs a signed-in user. The link option asks the presenter for a share URL, which ends in
     * showShareData. The poster option routes to the share image page with the current title text
     * and the goods id.
     */
    @Click
    public void onShareClick() {
        if (!isViewActive()) return;
        DialogUtils.showShareDialog(getContext(), new DialogUtils.LinkClickListener() {

                    @Override
                    public void onLinkClick() {

                        presenter.loadShareUrl();
                    }
                }, new DialogUtils.PosterClickListener() {

                    @Override
                    public void onPosterClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString(GOODS_TITLE, textGoodsName.getText().toString());
                        bundle.putString(GOODS_ID, goodsId);
                        UrlRouter.route(getContext(), SHARE_IMAGE, bundle);
                    }
                }
        );
    }

    /**
     * Sends 1 when the item is not collected and 0 when it is, along with the current state, the
     * user id and the goods id. isViewActive has already made sure that currentUser is not null.
     */
    @Click
    public void onFavoriteClick() {
        if (!isViewActive()) return;
        if (favoriteState == 0) {
            presenter.toggleCollection(favoriteState, AppGlobals.currentUser.getUid(), 1, goodsId);
        } else {
            presenter.toggleCollection(favoriteState, AppGlobals.currentUser.getUid(), 0, goodsId);
        }

    }

    /**
     * State 0 draws a grey heart and any other value a red one. setBounds is needed because
     * setCompoundDrawables draws a drawable at its own bounds, and those are empty until they are
     * set.
     */
    private void updateFavoriteIcon(int data) {

        if (data == 0) {
            textFavorite.setTextColor(getActivity().getResources().getColor(R.color.textgray));
            Drawable drawable = getResources().getDrawable(R.drawable.heart);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textFavorite.setCompoundDrawables(null, drawable, null, null);

        } else {
            textFavorite.setTextColor(getActivity().getResources().getColor(R.color.scan_order_txt));
            Drawable drawable = getResources().getDrawable(R.drawable.red_heart);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textFavorite.setCompoundDrawables(null, drawable, null, null);

        }
    }

    /**
     * Only request code 0 together with RESULT_BUY (153) triggers a reload of the detail and the
     * cart count. Any other result is ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_BUY) {


                presenter.loadGoodsDetail();
                presenter.loadCartNums();
            }
        }
    }

    private void openCart() {
        Bundle bundle = new Bundle();

        UrlRouter.route(getContext(), SHOPPING_CART, bundle);
    }

    /**
     * Checks that a user is signed in, not the view state. When no user is set, it opens the login
     * page and returns false, so each caller stops.
     */
    @Override
    public boolean isViewActive() {
        if (AppGlobals.currentUser == null) {

            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://user_login");

            HybridJumper.openActivity(getContext(), openActivityModel, 0);
            return false;
        } else {
            return true;
        }
    }

    @Click
    public void onCartClick() {
        if (!isViewActive()) return;
        openCart();

    }

    @Click
    public void onParamsClick() {
        if (goodsParams != null && goodsParams.size() > 0) {
            DialogUtils.showProductDetailDialog(getContext(), goodsParams);
        }
    }


    /**
     * "0" hides the badge even with no user signed in. Without a user, any other value leaves the
     * badge as it is. A digits-only count above 99 shows as "99+", so "150" gives "99+" and "42"
     * stays "42". BigInteger handles digit strings of any length. Empty or non-numeric text hides
     * the badge.
     */
    @Override
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    public void showCartNums(String countString) {

        if (TextUtils.equals(countString, "0")) {
            bottomBar.hideBadge();
        } else if (AppGlobals.currentUser == null) {
            return;
        } else if (!TextUtils.isEmpty(countString) && TextUtils.isDigitsOnly(countString)) {

            if (new java.math.BigInteger(countString).compareTo(java.math.BigInteger.valueOf(99)) > 0) {
                countString = "99+";
            }

            bottomBar.showBadge(countString);

        } else {
            bottomBar.hideBadge();
        }

    }

    @Click
    public void onTagsClick() {
        // tags is null until showTags runs, and it is passed to the dialog as it stands.
        DialogUtils.showServiceCommitmentDialog(getContext(), tags);
    }

    /**
     * Opens the full comment list with order_num "0". A tag click in showCommentTags passes that
     * tag's own order number instead.
     */
    @Click
    public void onEvaluationClick() {
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        bundle.putString("order_num", "0");
        UrlRouter.route(getContext(), "all_evaluation", bundle);
    }

    @Click
    public void onEvaluationMoreClick() {
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        bundle.putString("order_num", "0");
        UrlRouter.route(getContext(), "all_evaluation", bundle);
    }

    /**
     * Buy, add-cart and purchase all open the same spec dialog once a user is signed in. The
     * dialog's two listeners decide which presenter call follows.
     */
    @Click
    public void onBuyClick() {
        if (!isViewActive()) return;
        showSpecDialog();
    }

    @Click
    public void onAddCartClick() {
        if (!isViewActive()) return;
        showSpecDialog();

    }

    @Click
    public void onPurchaseClick() {
        if (!isViewActive()) return;
        showSpecDialog();
    }


    /**
     * Does nothing until the detail has loaded, because the chat extras are taken from
     * goodsDetail: id, title, price, default image and seller id.
     */
    @Click
    public void onChatClick() {
        if (!isViewActive() || goodsDetail == null) return;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        bundle.putString(GOODS_TITLE, goodsDetail.getGoods_title());
        bundle.putDouble("goods_price", goodsDetail.getPrice());
        bundle.putString("image_url", goodsDetail.getDefault_image());
        bundle.putInt("seller_id", goodsDetail.getSeller_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Starts the same chat screen with the same extras as onChatClick.
     */
    @Click
    public void onChatClickChecked() {
        if (!isViewActive() || goodsDetail == null) return;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        bundle.putString(GOODS_TITLE, goodsDetail.getGoods_title());
        bundle.putDouble("goods_price", goodsDetail.getPrice());
        bundle.putString("image_url", goodsDetail.getDefault_image());
        bundle.putInt("seller_id", goodsDetail.getSeller_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private static final int RESULT_BUY = 153;

    /**
     * Opens the spec dialog only after the detail has loaded. It starts with no spec selected,
     * uses the stored specs list (null before showSpecs runs), and takes image, price and stock
     * from goodsDetail.
     */
    public void showSpecDialog() {
        //立即购买显示规格窗口
        if (goodsDetail != null) {
            ArrayList<String> selectedSpec = new ArrayList<>();

            specDialog.showDialog(getContext(), 0, selectedSpec, specs, String.valueOf(goodsId),
                    0, goodsDetail
                            .getDefault_image(), goodsDetail.getPrice(), goodsDetail
                            .getGoodsNowStock(), isFlashSale,
                    true, new SpecSelectDialog
                            .OnSpecConfirmListener() {
                        @Override
                        public void onSpecConfirmed(String dialogWidthRatio, int goodsId, String
                                selectedSpecString) {

                            // A goods id of 0 from the dialog falls back to the fragment's own
                            // goodsId. The first string is parsed as an int, so it must be
                            // numeric. The confirm listener goes on to addToCart.
                            int directGoodsId = goodsId;
                            if (goodsId == 0) {
                                directGoodsId = Integer.valueOf(ProductInfoFragment.this.goodsId);
                            }
                            Log.e("specid", "" + selectedSpecString);

                            presenter.addToCart(directGoodsId, Integer.valueOf(dialogWidthRatio),
                                    AppGlobals.currentUser.getUid(),
                                    selectedSpecString);
                        }
                    }, new SpecSelectDialog.OnSpecBuyListener() {
                        @Override
                        public void onSpecBuy(String dialogWidthRatio, int goodsId,
                                              String selectedSpecString) {
                            // The same fallback is used as in the confirm listener, but this path
                            // calls addToCartWithPromotion.
                            int directGoodsId = goodsId;
                            if (goodsId == 0) {
                                directGoodsId = Integer.valueOf(ProductInfoFragment.this.goodsId);
                            }
                            Log.e("specid", "" + selectedSpecString);
                            presenter.addToCartWithPromotion(directGoodsId, Integer.valueOf
                                    (dialogWidthRatio), AppGlobals.currentUser.getUid()
                                    , selectedSpecString);
                        }

                    });
        }
    }


    /**
     * Routes to the confirmation page with the cart ids from the presenter and "direct" set to
     * "1".
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCartId(String data) {

        Bundle bundle = new Bundle();

        bundle.putString(CART_IDS, data);
        bundle.putString("direct", "1");


        UrlRouter.route(getActivity(), "confirmation", bundle);
    }

    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void showLoading() {
        // The dialog is kept so that hideLoading can dismiss it.
        loadingDialog = DialogUtils.showLoadingDialog(getContext(), "加载中...");
    }

    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }


    /**
     * Fills the comment tag cloud. data is final because the click listener reads from it by
     * position.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCommentTags(final List<GoodsDetailModel.CommentTagsBean> data) {
        tagLayout.setAdapter(new TagAdapter<GoodsDetailModel.CommentTagsBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailModel.CommentTagsBean model) {
                // Each tag is inflated without being attached and labelled as name followed by its
                // count, for example "Fresh (12)".
                TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout,
                        false);
                tv.setBackground(getContext().getResources().getDrawable(R.drawable
                        .tag_bg_grey));
                tv.setTextColor(Color.parseColor("#949494"));
                tv.setText(model.getName() + " (" + model.getCount() + ")");

                return tv;
            }

            // Returning false means no tag is drawn as selected at start.
            @Override
            public boolean setSelected(int position, GoodsDetailModel.CommentTagsBean o) {
                return false;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The order number of the tapped tag filters the comment list. Returning true
                // marks the click as handled.
                int orderNum = data.get(position).getOrder_num();
                Bundle bundle = new Bundle();
                bundle.putString(GOODS_ID, goodsId);
                bundle.putString("order_num", orderNum + "");
                UrlRouter.route(getContext(), "all_evaluation", bundle);
                return true;
            }

        });
    }

    /**
     * Shows the descriptions of the first two coupons at most, and the second line only when there
     * are two or more. Null or empty hides both lines, while layoutCoupons keeps its current
     * visibility.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCoupons(final List<GoodsDetailModel.CouponBean> data) {
        if (data != null && data.size() > 0) {

            layoutCoupons.setVisibility(View.VISIBLE);
            textCouponFirst.setVisibility(View.VISIBLE);
            textCouponFirst.setText(data.get(0).getDesc());
            if (data.size() > 1) {
                textCouponSecond.setText(data.get(1).getDesc());
                textCouponSecond.setVisibility(View.VISIBLE);
            } else {
                textCouponSecond.setVisibility(View.GONE);
            }
        } else {
            textCouponFirst.setVisibility(View.GONE);
            textCouponSecond.setVisibility(View.GONE);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCouponList(List<CouponListModel.DataBean> data) {
        // A non-null value here stops registerEventBus from asking for coupons again.
        coupons = data;
    }

    /**
     * Runs only if a coupon was picked in onCouponSelectClick, which set couponAdapter and
     * couponPosition. It marks that coupon as received and refreshes only its row.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showCouponReceived() {
        if (couponAdapter != null) {
            coupons.get(couponPosition).setIs_receive(1);
            couponAdapter.setCouponsAndFlag(coupons, false);
            couponAdapter.notifyItemChanged(couponPosition);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showSpecs(List<GoodsDetailModel.SpecsBean> data) {
        // Kept for showSpecDialog.
        specs = data;
    }


    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showWellRate(int data) {
        // The same rate is written to both views, for example 98 becomes "98%".
        textGoodRate.setText(data + "%");
        textHighRate.setText(data + "%");
    }

    /**
     * Only a sale type of "flashsale" starts the countdown, which runs 500 ms later. Any other
     * type hides the flash-sale layout.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showSaleInfo(String saleType, GoodsDetailModel.ClassifyBean classify, GoodsDetailModel
            .MiaoshaInfoBean miaosha) {
        if ("flashsale".equals(saleType)) {
            startFlashCountdown(classify, miaosha);
        } else {
            layoutFlashSale.setVisibility(View.GONE);
        }


        // The dividers follow the tag row and the parameter row, so showTags and showGoodsDetail
        // must run first. If both rows are gone, both dividers are hidden. If both are shown, both
        // dividers are shown. If only one is shown, only the top divider is hidden.
        if (layoutTagsRow.getVisibility() == View.GONE && layoutGoodsParam.getVisibility() ==
                View.GONE) {
            viewDividerBottom.setVisibility(View.GONE);
            viewDividerTop.setVisibility(View.GONE);


        } else if (layoutTagsRow.getVisibility() != View.GONE &&
                layoutGoodsParam.getVisibility() != View.GONE) {
            viewDividerBottom.setVisibility(View.VISIBLE);
            viewDividerTop.setVisibility(View.VISIBLE);

        } else {
            viewDividerTop.setVisibility(View.GONE);
        }


    }


    /**
     * Loads the server time and shows the flash-sale block only while that time is between the
     * start and end times. Only a response code of 1 leads on to the display.
     */
    @UiThread(delay = 500L)
    void startFlashCountdown(final GoodsDetailModel.ClassifyBean classify, final GoodsDetailModel
            .MiaoshaInfoBean miaosha) {
        Action.$LoadModel(serverTimeModel);
        // nothing is done when loading the server time fails
        if (Action.LoadModel.Failed) {
        }

        if (serverTimeModel.getCode() == 1) {
            final long serverTime = serverTimeModel.getData().getTime();
            Action.$UIThread();

            layoutFlashSale.setVisibility(View.VISIBLE);
            // The times are treated as seconds, since the remaining time is multiplied by 1000 for
            // the timer.
            final long endtime = classify.getEndtime();
            final long starttime = classify.getStarttime();

            final long miaosha_count = miaosha.getMiaosha_count();
            final long limit = miaosha.getMiaosha_limit();
            // Cancels any earlier timer, so that a reload of the detail does not leave two timers
            // running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // 未开始抢购
            if (serverTime < starttime) {
                layoutFlashSale.setVisibility(View.GONE);
            } else if (serverTime > endtime) {
                layoutFlashSale.setVisibility(View.GONE);
            } else {


                textAddCart.setVisibility(View.GONE);
                textBuyNow.setText("立即抢购");
                isFlashSale = true;
                // Remaining stock is the limit minus the sold count. For example, limit 100 and
                // count 30 give 70, which is also what the spec dialog gets as stock.
                goodsDetail.setGoodsNowStock(limit - miaosha_count);
                textAreaPrice.setVisibility(View.GONE);
                textMarketPrice.setVisibility(View.GONE);

                layoutFlashSale.setVisibility(View.VISIBLE);
                long delay = endtime - serverTime;

                textStockLeft.setText("仅剩" + (limit - miaosha_count) + "件");
                // Splits the formatted promotion price at the dot, so "25.99" becomes "25" and
                // ".99". If the formatted text has no dot, both price views keep their old text.
                String price = CommonUtils.FORMAT_PRICE.format(promotionPrice) + "";
                String[] split = price.split("\\.");
                if (split != null && split.length > 1) {
                    textPriceInteger.setText(split[0] + "");

                    textPriceDecimal.setText("." + split[1]);
                }
                textOriginalPrice.getPaint().setFlags(textOriginalPrice.getPaint().getFlags() | Paint
                        .STRIKE_THRU_TEXT_FLAG);
                // The market price string must parse as a double here.
                textOriginalPrice.setText(CommonUtils.FORMAT_PRICE
                        .format(Double.valueOf(goodsDetail.getScPrice())));
                // For example, 3600 seconds left gives a 3,600,000 ms timer that ticks each
                // second. Each tick restarts the countdown view from the remaining milliseconds,
                // and the end of the timer hides the block.
                countDownTimer = new CountDownTimer(delay * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (countdownView != null) {
                            countdownView.start(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {
                        layoutFlashSale.setVisibility(View.GONE);
                    }
                };

                countDownTimer.start();

                // When the countdown view reaches zero, the detail is reloaded so that the page
                // leaves sale mode.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        presenter.loadGoodsDetail();
                    }
                });
            }
        }
    }

    /**
     * Does nothing until coupons have loaded. The adapter and row position are remembered before
     * receiveCoupon, so that showCouponReceived can update that row.
     */
    @Click
    public void onCouponSelectClick() {
        if (coupons != null && coupons.size() > 0) {
            DialogUtils.showCouponListDialog(getContext(), coupons, false, new CouponSelectListener() {
                @Override
                public void onCouponSelected(int couponId, CouponAdapter adapter, int position) {
                    couponAdapter = adapter;
                    couponPosition = position;
                    presenter.receiveCoupon(couponId);
                }

                @Override
                public void onCouponReceiveClick(CouponListModel.DataBean coupon) {
                }
            });
        }
    }

    @Click
    public void onCopyIntegralClick() {
        // integralText is null if showGoodsDetail found no positive price.
        DialogUtils.showDeductibleDialog(getContext(), integralText);
    }

    @Click
    public void onCopyShareText() {
        DialogUtils.showDeductibleDialog(getContext(), copyText);
    }

    @Click
    public void onShopClick() {
        openShop();
    }

    @Click
    public void onShopInfoClick() {
        openShop();
    }


    /**
     * Needs the loaded detail for the seller id. It also reads the store name from seller, so
     * showSeller must already have run.
     */
    private void openShop() {
        if (goodsDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putString(JUMP_DATA, goodsDetail.getSeller_id() + "");
            bundle.putString("detail", seller.getStore_name());

            UrlRouter.route(getContext(), SHOP, bundle);
        }
    }



    /**
     * Stops the timer so no tick reaches a destroyed view. It also calls the countdown view's stop().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    /**
     * Joins the tag texts with "·", so ["A", "B", "C"] gives "A·B·C". If the joined text is empty,
     * the row is hidden and made unclickable. Null data hides the row.
     */
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void showTags(List<GoodsDetailModel.StagsBean> data) {
        tags = data;
        if (data != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                stringBuffer.append(data.get(i).getTags());

                if (i < data.size() - 1) {
                    stringBuffer.append("·");
                }
            }

            if (TextUtils.isEmpty(stringBuffer.toString())) {
                textTags.setText("无");
                layoutTagsRow.setClickable(false);
                layoutTagsRow.setVisibility(View.GONE);
            } else {
                layoutTagsRow.setClickable(true);
                textTags.setText(stringBuffer.toString());
                layoutTagsRow.setVisibility(View.VISIBLE);
            }

            // Refreshes goodsParams from the detail, so goodsDetail must be set when tags arrive.
            goodsParams = goodsDetail.getGoods_param();
        } else {
            layoutTagsRow.setVisibility(View.GONE);
            textTags.setText("无");
        }
    }

    /**
     * Callback for the coupon list dialog. onCouponSelected gives the coupon id together with the
     * adapter and row position that showCouponReceived later updates.
     */
    public interface CouponSelectListener {
        void onCouponSelected(int couponId, CouponAdapter couponAdapter, int position);

        void onCouponReceiveClick(CouponListModel.DataBean coupon);
    }
}
