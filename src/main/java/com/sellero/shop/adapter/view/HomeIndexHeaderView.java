/*
 * Builds the home screen header: a top banner, a category grid, an optional image pair, a flipping
 * notice ticker and a stack of server-driven sections. bind is the entry point: it shows or hides
 * each block from a HomeBean, then walks the frame list in order and calls one add*View method per
 * recognized type to append a section to frameContainer. Several of those methods first load a
 * server model and keep the section only when its response code is 1. The banner, categories and
 * notices are cached as JSON in preferences, and setupViews replays them when the view is set up.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.sellero.base.binder.ItemBinder;
import com.sellero.base.binder.SectionView;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.sellero.shop.rpc.HomeGoodsModel_;
import com.sellero.shop.rpc.HomeLiveModel_;
import com.sellero.shop.rpc.HomeSuggestModel_;
import com.sellero.shop.rpc.bean.HomeBannerBean;
import com.sellero.shop.rpc.bean.HomeBean;
import com.sellero.shop.rpc.bean.HomeBestGoodsBean;
import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.rpc.bean.HomeFrameBean;
import com.sellero.shop.rpc.bean.HomeSupplyBean;
import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeBestGoodsItemBean;
import com.sellero.shop.rpc.bean.item.HomeGuideItemBean;
import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import com.sellero.shop.rpc.bean.item.HomeSupplyItemBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

@EViewGroup(R.layout.view_header_home_index_layout)
public class HomeIndexHeaderView extends AutoLinearLayout implements ItemBinder<HomeBean> {

  /**
   * Top banner fed from HomeBean.getBanner; hidden when it has no items.
   */
  @ViewById BGABanner bannerView;
  /**
   * Second banner, set up only when a frame of type xbanner with non-empty data appears.
   */
  @ViewById BGABanner xBanner;
  @ViewById RectangleGridLayout categoryGrid;
  @ViewById AutoLinearLayout frameContainer;
  @ViewById AutoLinearLayout noticeContainer;
  /**
   * Made visible by a bktj frame; nothing in this class hides it again.
   */
  @ViewById ImageView bktjImage;
  @ViewById ImageView h618ImageTwo;
  @ViewById ImageView h618ImageOne;
  @ViewById TextView titleText;
  @ViewById TextView headlinesText;
  /**
   * Each child page holds up to two notices; see setFilterViews.
   */
  @ViewById ViewFlipper noticeFlipper;

  /**
   * The server models below are all declared async and lazy and differ only in type and orderBy
   * value; this class loads each one only from the add*View method that handles the matching frame
   * type.
   */
  @Model(async = true, lazy = true, orderBy = "lgzb")
  @ServerModel
  HomeLiveModel_ liveModel;
  @Model(async = true, lazy = true, orderBy = "llqtj")
  @ServerModel
  HomeSuggestModel_ suggestModel;
  @Model(async = true, lazy = true, orderBy = "sbjf")
  @ServerModel
  HomeGoodsModel_ doubleGoodsModel;
  @Model(async = true, lazy = true, orderBy = "yymg")
  @ServerModel
  HomeGoodsModel_ oneGoodsModel;
  @Model(async = true, lazy = true, orderBy = "jdstj")
  @ServerModel
  HomeGoodsModel_ jdsModel;
  @Model(async = true, lazy = true, orderBy = "jpys")
  @ServerModel
  HomeGoodsModel_ jpysModel;
  @Model(async = true, lazy = true, orderBy = "qcsm")
  @ServerModel
  HomeGoodsModel_ qcsmModel;
  @Model(async = true, lazy = true, orderBy = "mrxp")
  @ServerModel
  HomeGoodsModel_ mrxpModel;

  /**
   * Holds the cached header JSON, written at the end of bind and read back in setupViews.
   */
  @Pref AppPrefs_ homeCache;

  /**
   * Built once by addCountDownView and reused across binds; stays null until a ylms frame is seen,
   * which is why startAnimations checks it.
   */
  HomeHeaderCountDownView countDownView;
  /**
   * Sets orientation, a gray background and a 10-pixel bottom padding; child views are not
   * injected yet here, so all view setup waits for setupViews.
   */
  public HomeIndexHeaderView(@NonNull Context context) {
    super(context);

    setOrientation(VERTICAL);
    setBackgroundColor(Color.parseColor("#e5e5e5"));
    setPadding(0, 0, 0, 10);
  }

  /**
   * Wires listeners and ticker animations, then binds the cached header if one exists. The cached
   * bean carries only banner, categoryList and notice, so its frame list is null: frameContainer
   * is hidden and the cache-writing block at the end of bind is skipped, leaving the stored JSON
   * unchanged until live data is bound.
   */
  @AfterViews void setupViews() {

    bannerView.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
      @Override public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean bean,
          int positon) {
        // Items with no image show the default placeholder drawable instead of an empty view.
        if (!TextUtils.isEmpty(bean.getImage())) {
          itemView.setScaleType(ImageView.ScaleType.FIT_XY);
          Glide.with(getContext()).load(bean.getImage()).placeholder(R.mipmap.bg_img_default).into(itemView);
        } else {
          Glide.with(getContext()).load(R.mipmap.bg_img_default).into(itemView);
        }
      }
    });

    bannerView.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
      @Override public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean bean,
          int position) {
        MobclickAgent.onEvent(getContext(), "Head_Banner");//统计首页banner
        String jumpType = bean.getType();
        String jumpData = bean.getData();
        // With an empty type, the click only passes "Head_Banner" to MobclickAgent.onEvent and routes nowhere.
        if (!TextUtils.isEmpty(jumpType)) {
          // The keys "detail", "jumpType" and "jumpData" are the ones every click handler in this
          // class passes to UrlRouter.route; the banner also adds its image.
          Bundle bundle = new Bundle();
          bundle.putString("detail", bean.getTitle());
          bundle.putString("jumpType", jumpType);
          bundle.putString("jumpData", jumpData);
          bundle.putString("jumpImage", bean.getImage());
          UrlRouter.route(getContext(), jumpType, bundle);
        }
      }
    });

    // Opens a fixed hybrid page with a subtitle and a jump type as extras; no data from HomeBean
    // is used.
    headlinesText.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        OpenUrlModel openUrlModel = new OpenUrlModel("资讯", "http://prewap.shop.example/aboutus/article", "hybrid_type_subtitle");
        openUrlModel.addExtras("subTitle", "头条");
        openUrlModel.addExtras("jumpType", "headlines");
        HybridJumper.openUrl(getContext(), openUrlModel);
      }
    });

    // Both animations move by the parent's height, so each new page slides up from below while the
    // old one slides out above.
    noticeFlipper.setInAnimation(createInAnimation());
    noticeFlipper.setOutAnimation(createOutAnimation());

    // An empty or missing preference value skips the cached bind, leaving the header as laid out
    // until bind is called with live data.
    String json = homeCache.homeHeaderData().get();
    if (!TextUtils.isEmpty(json)) {
      HomeBean homeBean = new Gson().fromJson(json, HomeBean.class);
      bind(homeBean);
    }
  }

  /**
   * Starts the ticker only if it isn't already flipping, so repeated calls don't restart it; the
   * null check covers calls before view injection. The countdown refresh happens only if a ylms
   * frame created countDownView.
   */
  public void startAnimations() {
    if (noticeFlipper != null && !noticeFlipper.isFlipping()) {
      noticeFlipper.startFlipping();
    }

    if (countDownView != null) {
      countDownView.refresh();
    }
  }

  /**
   * Stops only the ticker; the countdown section is not paused here.
   */
  public void stopAnimations() {
    if (noticeFlipper != null && noticeFlipper.isFlipping()) {
      noticeFlipper.stopFlipping();
    }
  }

  /**
   * Each block is handled on its own, so a missing field hides only its own view. Sections are
   * rebuilt from scratch on each call because frameContainer is cleared first, and the order of
   * frames in the bean is the order of sections on screen.
   */
  @Override public void bind(HomeBean homeBean) {
    HomeBannerBean banner = homeBean.getBanner();
    Log.e("=========1", String.valueOf(banner));
    // A null banner and an empty item list both hide the banner.
    if (banner == null){
      bannerView.setVisibility(GONE);
    }else {
      List<HomeBannerItemsBean> bannerList = homeBean.getBanner().getItems();
      if (bannerList == null || bannerList.isEmpty()) {
        bannerView.setVisibility(GONE);
      } else {
        bannerView.setVisibility(VISIBLE);

        // With a single item, autoplay and swiping are both turned off, so one image stays still;
        // two or more items enable both.
        if (bannerList.size() <= 1){
          bannerView.setAutoPlayAble(false);
          bannerView.setAllowUserScrollable(false);
        }else {
          bannerView.setAutoPlayAble(true);
          bannerView.setAllowUserScrollable(true);
        }
        bannerView.setData(bannerList, null);
      }
    }

    //分类条目
    categoryGrid.setVisibility(VISIBLE);


    // Only the first background entry is used. Subtitle "1" selects gray category text and "2"
    // white; any other value leaves whiteText as the previous bind left it, since the field is
    // never reset.
    List<HomeBean.IconBackgroundBean> iconBackground = homeBean.getIconBackground();
    if (iconBackground != null && iconBackground.size() > 0) {
      HomeBean.IconBackgroundBean iconBackgroundBean = iconBackground.get(0);
      String subTitle = iconBackgroundBean.getSubtitle();
      if (subTitle != null) {
        if ("1".equals(subTitle)) {
          whiteText = false;
        } else if ("2".equals(subTitle)) {
          whiteText = true;
        }
      }
      // the loaded image becomes the background of the target view (the category grid)
      Glide.with(getContext())
          .load(iconBackgroundBean.getImagea())
          .into(new ViewTarget<View, GlideDrawable>(categoryGrid) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                GlideAnimation<? super GlideDrawable> glideAnimation) {
              view.setBackground(resource.getCurrent());
            }
          });
    }
    // whiteText must be settled before setItems, because createView reads it while building each
    // item view.
    List<HomeCategoryBean> categoryList = homeBean.getCategoryList();
    categoryGrid.setItems(categoryList, new RectangleGridLayout.DefaultItemViewCreator<HomeCategoryBean>() {
      @Override public View createView(HomeCategoryBean item) {
        HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
        itemView.bindCategory(item);
        // Applies AutoLayout scaling to the item view.
        AutoUtils.auto(itemView);
        if (whiteText) {
          itemView.setTextColor(Color.WHITE);
        } else {
          itemView.setTextColor(getResources().getColor(R.color.text_gray));
        }
        return itemView;
      }
    });
    // Positions 5 to 9 report analytics events numbered one higher, so position 5 sends
    // "Zone_Position6" and position 9 "Zone_Position10"; positions 0 to 4 send nothing. The item
    // is then looked up by the same position in categoryList.
    categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
      @Override public void onItemClick(View view, int position) {
        switch (position){
          case 5:
            MobclickAgent.onEvent(getContext(), "Zone_Position6");
            break;
          case 6:
            MobclickAgent.onEvent(getContext(), "Zone_Position7");
            break;
          case 7:
            MobclickAgent.onEvent(getContext(), "Zone_Position8");
            break;
          case 8:
            MobclickAgent.onEvent(getContext(), "Zone_Position9");
            break;
          case 9:
            MobclickAgent.onEvent(getContext(), "Zone_Position10");
            break;
          default:
            break;
        }
        HomeCategoryBean bean = categoryList.get(position);
        String jumpType = bean.getType();
        String jumpData = bean.getData();
        // jumpType goes into the bundle even when empty, but the remaining keys and the routing
        // happen only when it is non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("detail", bean.getTitle());
        bundle.putString("jumpType", jumpType);
        if (!TextUtils.isEmpty(jumpType)) {
          bundle.putString("jumpData", jumpData);
          bundle.putString("img", bean.getImg());
          UrlRouter.route(getContext(), jumpType, bundle);
        }
      }
    });

    // The two images are shown only when show equals 1; only the second image gets a click
    // listener, which routes with that item's type, title and data.
    if (homeBean.getH618()!=null && homeBean.getH618().getShow() == 1){
      h618ImageOne.setVisibility(VISIBLE);
      h618ImageTwo.setVisibility(VISIBLE);
      Picasso.with(getContext()).load(homeBean.getH618().getBg1()).placeholder(R.mipmap.bg_img_default).fit().into(h618ImageOne);
      Picasso.with(getContext()).load(homeBean.getH618().getBg2()).placeholder(R.mipmap.bg_img_default).fit().into(h618ImageTwo);
      h618ImageTwo.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // Reads getH618 again at click time from the captured homeBean.
          HomeActivityItemsBean h618 = homeBean.getH618();
          String jumpType = h618.getType();
          Bundle bundle = new Bundle();
          bundle.putString("detail", h618.getTitle());
          bundle.putString("jumpType", jumpType);
          bundle.putString("jumpData", h618.getData());
          UrlRouter.route(getContext(), jumpType, bundle);
        }
      });
    }else {
      h618ImageOne.setVisibility(GONE);
      h618ImageTwo.setVisibility(GONE);
    }

    List<HomeNoticeItemBean> notice = homeBean.getNotice();
    // Old pages are removed before new ones are added, so rebinding doesn't append duplicates;
    // flipping starts right away whenever notices exist.
    if (notice == null || notice.isEmpty()) {
      noticeContainer.setVisibility(GONE);
    } else {
      noticeContainer.setVisibility(VISIBLE);
      noticeFlipper.removeAllViews();
      setFilterViews(notice);
      noticeFlipper.startFlipping();
    }

    List<HomeFrameBean> frame = homeBean.getFrame();
    if (frame == null || frame.isEmpty()) {
      frameContainer.setVisibility(GONE);
    } else {
      frameContainer.setVisibility(VISIBLE);
      frameContainer.removeAllViews();
      for (HomeFrameBean frameBean : frame) {
        // The name check comes first because Enum.valueOf throws IllegalArgumentException for a
        // name with no matching constant; unknown frame types are skipped silently.
        if (!HomeGoodsModel.GoodsType.contains(frameBean.getType())) {
          continue;
        }
        HomeGoodsModel.GoodsType goodsType = HomeGoodsModel.GoodsType.valueOf(frameBean.getType());
        // Sections are appended in frame order. Types whose data lives elsewhere in HomeBean (jds,
        // guide, xbanner, bestgoods_collect, supply_collect, brand_activity) take it from there,
        // and the null checks keep a missing collection from adding a section. Any constant
        // without a case here adds nothing.
        switch (goodsType){
          case lgzb:
            addLiveView();
            break;
          case llqtj:
            addSuggestView(frameBean.getImg());
            break;
          case jdstj:
            addJdsView(homeBean.getJds());
            break;
          case jpys:
            addJpysView(frameBean);
            break;
          case qcsm:
            addQcsmView(frameBean);
            break;
          case mrxp:
            addMrxpView(frameBean);
            break;
          case bktj:
            bktjImage.setVisibility(VISIBLE);
            break;
          case sbjf:
            addSbjfView(frameBean);
            break;
          case yymg:
            addYymgView(frameBean);
            break;
          case guide:
            addGuideView(homeBean.getGuide());
            break;
          case xbanner:
            if (homeBean.getXbanner() != null && !homeBean.getXbanner().isEmpty()){
              showXBanner(homeBean.getXbanner());
            }
            break;
          case ylms:
            addCountDownView();
            break;
          case yhhj:
            if (homeBean.getBestgoods_collect() != null) addBestGoodsView(homeBean.getBestgoods_collect());
            break;
          case mrsx:
            if (homeBean.getSupply_collect() != null) addSupplyView(homeBean.getSupply_collect());
            break;
          case pphd:
            if (homeBean.getBrand_activity() != null) addBrandView(homeBean.getBrand_activity());
            break;
        }
      }
    }

    //缓存数据
    if (homeBean.getFrame() !=null) {
      // Only banner, categoryList and notice are cached; frames, icon backgrounds, the image pair
      // and all section data are left out, so a cached bind shows just those three blocks.
      HomeBean cacheBean = new HomeBean();
      cacheBean.setBanner(homeBean.getBanner());
      cacheBean.setCategoryList(homeBean.getCategoryList());
      cacheBean.setNotice(homeBean.getNotice());
      String json = new Gson().toJson(cacheBean);
      homeCache.homeHeaderData().put(json);
    }
  }


  /**
   * Text color mode for category items, carried over between binds; see bind.
   */
  private boolean whiteText = false;

  /**
   * Packs notices two per flipper page: index i fills the first slot and i + 1 the second. With
   * five notices, i takes 0, 2 and 4, giving three pages; the last holds only notice 4 and hides
   * its second slot. The caller must clear the flipper first, as bind does.
   */
  void setFilterViews(List<HomeNoticeItemBean> list) {
    for (int i = 0; i < list.size(); i += 2) {
      final HomeNoticeItemBean item = list.get(i);
      // Inflated with no parent, so its root layout params aren't applied; the flipper gives it
      // default params in addView.
      AutoLinearLayout filterItemView = (AutoLinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_filter_item_layout, null);
      TextView titleTv1 = (TextView) filterItemView.findViewById(R.id.title_tv1);
      TextView tv1 = (TextView) filterItemView.findViewById(R.id.tv1);
      TextView titleTv2 = (TextView) filterItemView.findViewById(R.id.title_tv2);
      TextView tv2 = (TextView) filterItemView.findViewById(R.id.tv2);

      View layout1 = filterItemView.findViewById(R.id.rl);
      View layout2 = filterItemView.findViewById(R.id.rl2);

      layout1.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putString("detail", item.getTitle());
          bundle.putString("jumpData", item.getData());
          bundle.putString("jumpType", item.getType());
          UrlRouter.route(getContext(), item.getType(), bundle);
        }
      });
      String title1 = item.getSubtitle();
      // A subtitle is wrapped in corner brackets; without one, the title view keeps the text it
      // has in the layout.
      if (!TextUtils.isEmpty(item.getSubtitle())) {
        titleTv1.setText("【" +title1+ "】");
      }
      tv1.setText(item.getTitle());
      // Guards the second slot so an odd-length list doesn't read past the end.
      if (list.size() > i + 1) {
        final HomeNoticeItemBean bean = list.get(i + 1);
        String title2 = bean.getSubtitle();
        if (!TextUtils.isEmpty(title2)) {
          titleTv2.setText("【" +title2+ "】");
        }
        tv2.setText(bean.getTitle());
        layout2.setVisibility(VISIBLE);


        filterItemView.findViewById(R.id.rl2).setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("detail", bean.getTitle());
            bundle.putString("jumpData", bean.getData());
            bundle.putString("jumpType", bean.getType());
            UrlRouter.route(getContext(), bean.getType(), bundle);
          }
        });
      } else {
        layout2.setVisibility(GONE);
      }
      noticeFlipper.addView(filterItemView);
    }
  }

  /**
   * 循环滚动动画
   */
  protected Animation createInAnimation() {
    // Slides from one parent height below (Y fraction 1) to its resting place (0) over 1000 ms,
    // speeding up as it goes.
    Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
        Animation.RELATIVE_TO_PARENT, 0);
    inAnimation.setDuration(1000);
    inAnimation.setInterpolator(new AccelerateInterpolator());
    return inAnimation;
  }

  protected Animation createOutAnimation() {
    // Slides from rest (0) to one parent height above (-1) over 1000 ms, matching the in animation
    // so both pages move together.
    Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
        Animation.RELATIVE_TO_PARENT, -1f);
    outAnimation.setDuration(1000);
    outAnimation.setInterpolator(new AccelerateInterpolator());
    return outAnimation;
  }

  /**
   * The view is added before loading starts so it keeps its place in frame order, and it is
   * removed if loading fails. After the load, on the UI thread, a code of 1 binds the model; any
   * other code shows the server message as a toast and removes the view. The model-backed add*View
   * methods below repeat this pattern.
   */
  void addLiveView() {
    ItemBinder binder = HomeHeaderLiveView_.createView(getContext());

    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // A 20-pixel top margin separates this section from the one above; the countdown, best goods,
    // supply and brand sections use the same margin.
    layoutParams.setMargins(0, 20, 0, 0);
    frameContainer.addView((View) binder, layoutParams);

    Action.$LoadModel(liveModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView((View) binder);
    }

    Action.$UIThread();
    if (liveModel.getCode() == 1) {
      binder.bind(liveModel);
    } else {
      Action.$Toast(liveModel.getMsg());
      frameContainer.removeView((View) binder);
    }
  }

  /**
   * Same load-and-bind pattern as addLiveView, with the frame image set as the title before
   * loading and default layout params.
   */
  void addSuggestView(String img) {
    ItemBinder binder = HomeHeaderSuggestView_.createView(getContext());
    ((HomeHeaderSuggestView) binder).loadTitleImage(img);
    frameContainer.addView((View) binder);

    Action.$LoadModel(suggestModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView((View) binder);
    }

    Action.$UIThread();
    if (suggestModel.getCode() == 1) {
      binder.bind(suggestModel);
    } else {
      Action.$Toast(suggestModel.getMsg());
      frameContainer.removeView((View) binder);
    }
  }

  /**
   * Shows the jds items from HomeBean at once, then loads jdsModel and binds it into the same
   * view; the view is dropped on failure or a non-1 code.
   */
  void addJdsView(List<HomeJdsItemBean> jdsItems) {
    HomeHeaderAssayerListView itemView = HomeHeaderAssayerListView_.build(getContext());
    itemView.bindJdsItems(jdsItems);
    frameContainer.addView(itemView);

    Action.$LoadModel(jdsModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView(itemView);
    }

    Action.$UIThread();
    if (jdsModel.getCode() == 1) {
      itemView.bind(jdsModel);
    } else {
      frameContainer.removeView(itemView);
      Action.$Toast(jdsModel.getMsg());
    }
  }

  /**
   * addQcsmView and addMrxpView use the same template view, but only this method sets an adapter
   * type before adding it.
   */
  void addJpysView(HomeFrameBean frameBean) {
    HomeHeaderTemplateView itemView = HomeHeaderTemplateView_.build(getContext());
    itemView.bindFrame(frameBean);
    itemView.setAdapterType("type_adapter_jpys");
    frameContainer.addView(itemView);

    Action.$LoadModel(jpysModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView(itemView);
    }

    Action.$UIThread();
    if (jpysModel.getCode() == 1) {
      itemView.bind(jpysModel);
    } else {
      frameContainer.removeView(itemView);
      Action.$Toast(jpysModel.getMsg());
    }
  }

  void addQcsmView(HomeFrameBean frameBean) {
    HomeHeaderTemplateView itemView = HomeHeaderTemplateView_.build(getContext());
    itemView.bindFrame(frameBean);
    frameContainer.addView(itemView);

    Action.$LoadModel(qcsmModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView(itemView);
    }

    Action.$UIThread();
    if (qcsmModel.getCode() == 1) {
      itemView.bind(qcsmModel);
    } else {
      Action.$Toast(qcsmModel.getMsg());
      frameContainer.removeView(itemView);
    }
  }

  void addMrxpView(HomeFrameBean frameBean) {
    HomeHeaderTemplateView itemView = HomeHeaderTemplateView_.build(getContext());
    itemView.bindFrame(frameBean);
    frameContainer.addView(itemView);

    Action.$LoadModel(mrxpModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView(itemView);
    }

    Action.$UIThread();
    if (mrxpModel.getCode() == 1) {
      itemView.bind(mrxpModel);
    } else {
      frameContainer.removeView(itemView);
      Action.$Toast(mrxpModel.getMsg());
    }
  }

  /**
   * On success the header uses the frame image when present and otherwise a bundled drawable, with
   * the frame title and type either way; the model's list is bound below it.
   */
  void addSbjfView(HomeFrameBean frameBean) {
    SectionView sectionView = HomeHeaderDoubleView_.build(getContext());
    frameContainer.addView((View) sectionView);

    Action.$LoadModel(doubleGoodsModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView((View) sectionView);
    }

    Action.$UIThread();
    if (doubleGoodsModel.getCode() == 1) {
      sectionView.setSubTitle("更多");
      if (TextUtils.isEmpty(frameBean.getImg())) {
        sectionView.bindHeaderRes(R.mipmap.bg_home_index_double_618, frameBean.getTitle(),
            frameBean.getType());
      } else {
        sectionView.bindHeader(frameBean.getImg(), frameBean.getTitle(), frameBean.getType());
      }
      sectionView.setExtraInt(true, R.mipmap.bg_home_index_double_title);
      sectionView.bindData(doubleGoodsModel.getList());
    } else {
      Action.$Toast(doubleGoodsModel.getMsg());
      frameContainer.removeView((View) sectionView);
    }
  }

  /**
   * Same as addSbjfView with its own drawables, except the whole model is passed to bindData
   * instead of its list.
   */
  void addYymgView(HomeFrameBean frameBean) {
    SectionView sectionView = HomeHeaderOneView_.createView(getContext());
    frameContainer.addView((View) sectionView);

    Action.$LoadModel(oneGoodsModel);
    if (Action.LoadModel.Failed) {
      frameContainer.removeView((View) sectionView);
    }

    Action.$UIThread();
    if (oneGoodsModel.getCode() == 1) {
      sectionView.setSubTitle("更多");
      if (TextUtils.isEmpty(frameBean.getImg())) {
        sectionView.bindHeaderRes(R.mipmap.bg_home_index_one, frameBean.getTitle(), frameBean.getType());
      } else {
        sectionView.bindHeader(frameBean.getImg(), frameBean.getTitle(), frameBean.getType());
      }
      sectionView.setExtraInt(true, R.mipmap.bg_home_index_one_money);
      sectionView.bindData(oneGoodsModel);
    } else {
      Action.$Toast(oneGoodsModel.getMsg());
      frameContainer.removeView((View) sectionView);
    }
  }

  /**
   * Binds the guide data from HomeBean directly with no server load; the section is added whatever
   * itemBean holds.
   */
  void addGuideView(HomeGuideItemBean itemBean){
    ItemBinder guideView = HomeHeaderGuideView_.newInstance(getContext());
    frameContainer.addView((View) guideView);
    guideView.bind(itemBean);
  }

  /**
   * Adapter and delegate are set on every call, replacing earlier ones; the empty check below
   * repeats the caller's.
   */
  void showXBanner(List<HomeBannerItemsBean> datas){
    xBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
      @Override
      public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
        Picasso.with(getContext()).load(model.getImage()).fit().into(itemView);
      }
    });

    xBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
      @Override
      public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
        MobclickAgent.onEvent(getContext(), "Head_Banner");//统计首页banner

        String type = model.getType();
        // String.valueOf turns a null data field into the string "null". For type "url" the url
        // field replaces data; a null type ends the click after the analytics event.
        String data = String.valueOf(model.getData());
        if (type != null) {
          if (type.equals("url")) {
            data = String.valueOf(model.getUrl());
          }
          Bundle bundle = new Bundle();
          bundle.putString("detail", model.getTitle());
          bundle.putString("jumpType", type);
          bundle.putString("jumpData", data);
          UrlRouter.route(getContext(), type, bundle);
        }
      }
    });

    // One item disables autoplay and swiping, as for the top banner.
    if (datas == null || datas.isEmpty()){
      xBanner.setVisibility(GONE);
    }else {
      xBanner.setVisibility(VISIBLE);
      if (datas.size() <= 1){
        xBanner.setAutoPlayAble(false);
        xBanner.setAllowUserScrollable(false);
      }else {
        xBanner.setAutoPlayAble(true);
        xBanner.setAllowUserScrollable(true);
      }
      xBanner.setData(datas,null);
    }
  }

  /**
   * Reuses an existing countdown view, so the same object persists across rebinds; removeAllViews
   * in bind detaches it before it is added again.
   */
  void addCountDownView(){
    if (countDownView == null) countDownView = HomeHeaderCountDownView_.build(getContext());
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 20, 0, 0);
    frameContainer.addView(countDownView,layoutParams);
  }

  void addBestGoodsView(HomeBestGoodsBean bean){
    // Binds the HomeBean collection directly without a server load.
    ItemBinder binder = HomeHeaderBestGoodsView_.build(getContext());
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 20, 0, 0);
    frameContainer.addView((View) binder,layoutParams);
    binder.bind(bean);
  }

  /**
   * Lays out supply items in one white horizontal row with a 1-pixel divider between neighbours.
   * Title colors alternate by index through the two-entry array: items 0 and 2 get the first
   * color, item 1 the second. With three items the row holds three cells and two dividers, none
   * after the last. Empty or null data adds nothing.
   */
  void addSupplyView(HomeSupplyBean supplyBean){
    List<HomeSupplyItemBean> supply = supplyBean.getData();
    if (supply == null || supply.isEmpty()) return;
    AutoLinearLayout supplyLayout = new AutoLinearLayout(getContext());
    supplyLayout.setBackgroundColor(Color.WHITE);
    supplyLayout.setOrientation(HORIZONTAL);
    LinearLayout.LayoutParams layoutParams;
    int[] colors = {Color.parseColor("#ffa700"), Color.parseColor("#0EB789")};
    for (int i = 0; i < supply.size(); i++) {
      // Every cell gets weight 1 and the same width spec, so the cells share the row equally.
      layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
      HomeSupplyItemBean supplyItemBean = supply.get(i);
      HomeHeaderSupplyItemView itemView = HomeHeaderSupplyItemView_.createView(getContext());
      itemView.setTitleColor(colors[i%colors.length]);
      supplyLayout.addView(itemView, layoutParams);
      itemView.bind(supplyItemBean);
      if (i < supply.size() - 1) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        supplyLayout.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
      }
    }
    LayoutParams layoutParams1 = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams1.setMargins(0, 20, 0, 0);
    frameContainer.addView(supplyLayout,layoutParams1);
  }

  /**
   * Returns before building anything when the data list is null or empty, so no empty brand
   * section appears.
   */
  void addBrandView(HomeBestGoodsBean bean){
    List<HomeBestGoodsItemBean> beans = bean.getData();
    if (beans == null || beans.isEmpty()) return;
    ItemBinder binder = HomeHeaderBrandView_.build(getContext());
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 20, 0, 0);
    frameContainer.addView((View) binder,layoutParams);
    binder.bind(bean);
  }
}
