/*
 * Header for the nearby list, with a banner, a category grid and a detail grid. setupListeners
 * runs once the views are bound and attaches the banner adapter, the banner click routing and both
 * grid click handlers. onData later stores the category and subcategory lists and builds the grid
 * cells from them, and the click handlers look items up by position in those same lists.
 * showBanners decides whether the banner is visible and whether it autoplays, based on how many
 * items it gets. Categories that cannot open fall through to showNotOpenDialog.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.SameCityData;
import com.sellero.shop.rpc.bean.SameCityIndexBannerData;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.Action;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_header_near_list_layout)
public class NearListHeaderView extends AutoLinearLayout implements DataCallback<SameCityData> {

    public NearListHeaderView(Context context) {
        super(context);
    }

    @ViewById
    BGABanner banner;
    @ViewById
    RectangleGridLayout categoryLayout;
    @ViewById
    RectangleGridLayout detailLayout;

    /**
     * The click handlers index into these by the clicked position, relying on each grid having
     * been filled from the same list in onData; both stay null until onData runs.
     */
    List<SameCityCatsItem> cats;
    List<SameCityCatsItem> subcats;
    /**
     * Supplies the stored path that is appended to the base address when the all-categories detail
     * item is opened.
     */
    @Pref
    AppPrefs_ appConfig;

    /**
     * Runs after view binding, since every listener below needs banner, categoryLayout and
     * detailLayout to be non-null.
     */
    @AfterViews
    void setupListeners() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, SameCityIndexBannerData>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView view, SameCityIndexBannerData sameCityIndexBannerData, int i) {
                // A null or empty image name falls back to the bundled default image; otherwise
                // the name is appended to the image base address, with the default as placeholder
                // while it loads.
                String imageName = sameCityIndexBannerData.getImagea();
                if (TextUtils.isEmpty(imageName)) {
                    com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(view);
                } else {
                    com.squareup.picasso.Picasso.with(getContext()).load("http://lifeapi.example/v1/images/" + imageName).placeholder(R.mipmap.bg_img_default).fit().into(view);
                }
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, SameCityIndexBannerData>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView bannerItemLayout, SameCityIndexBannerData sameCityIndexBannerData, int i) {
                // Items without an object_type do nothing on click; otherwise the title, type and
                // id go into a Bundle, and UrlRouter picks the destination from the type.
                String object_type = sameCityIndexBannerData.getObject_type();
                String idText = String.valueOf(sameCityIndexBannerData.getObject_id());
                if (!TextUtils.isEmpty(object_type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", sameCityIndexBannerData.getTitle());
                    bundle.putString("jumpType", object_type);
                    bundle.putString("jumpData", idText);
                    UrlRouter.route(getContext(), object_type, bundle);
                }
            }
        });

        categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int i) {
                SameCityCatsItem model = cats.get(i);
                // A category opens only when is_open is non-empty and not "0", and its template is
                // one of the four handled below. For example, is_open "1" with template "meishi"
                // opens the delicious-shops list, while is_open "0", an empty value or an unknown
                // template shows the not-open dialog.
                if (!TextUtils.isEmpty(model.getIs_open()) && !TextUtils.equals(model.getIs_open(), "0")) {
                    //是否支持的分类
                    if ("meishi".equals(model.getApp_template())){
                        // The name is URI-encoded because it can contain spaces or non-ASCII
                        // characters that would break the query string; the id is appended
                        // unencoded.
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://delicious_shops_list?title=" + Uri.encode(model.getName()) + "&cid=" + model.getId());
                        HybridJumper.openActivity(getContext(), activityModel);
                    }else if("bianminfuwu".equals(model.getApp_template())){
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://life_service?title=" + Uri.encode(model.getName()) + "&cid=" + model.getId());
                        HybridJumper.openActivity(getContext(), activityModel);
                    }else if("xiuxianyule".equals(model.getApp_template())){
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://free_style?title=" + Uri.encode(model.getName()) + "&cid=" + model.getId());
                        HybridJumper.openActivity(getContext(), activityModel);
                    }else if ("shishanggou".equals(model.getApp_template())){
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://shops_list?title=" + Uri.encode(model.getName()) + "&cid=" + model.getId());
                        HybridJumper.openActivity(getContext(), activityModel);
                    }else{
                        showNotOpenDialog();
                    }

                } else {
                    showNotOpenDialog();
                }
            }
        });
        detailLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int i) {
                SameCityCatsItem model = subcats.get(i);
                // A detail item with id "0" opens a web page whose path comes from the prefs; any
                // other id opens the group shops list for that id.
                if (TextUtils.equals(model.getId(), "0")) {
                    OpenUrlModel url = new OpenUrlModel(subcats.get(i).getName(), "http://life.example/" + appConfig.allCategoryUrl().get(), "hybrid_type_none");
                    HybridJumper.openUrl(getContext(), url);
                } else {
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://group_shops_list?cid=" + model.getId() + "&title=" + Uri.encode(model.getName()));
                    HybridJumper.openActivity(getContext(), activityModel);
                }
            }
        });
    }

    /**
     * Each list is stored before it is handed to its grid, so the click handlers index the same
     * lists the grids were built from. Each cell is a category item view bound to its model and
     * resized with AutoUtils.
     */
    @Override
    public void onData(SameCityData sameCityData) {
        cats = sameCityData.getCats();
        categoryLayout.setItems(cats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
            @Override
            public View createView(SameCityCatsItem model) {
                SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                view.bind(model);
                com.zhy.autolayout.utils.AutoUtils.auto(view);
                return view;
            }
        });
        subcats = sameCityData.getSubcats();
        detailLayout.setItems(subcats, new RectangleGridLayout.DefaultItemViewCreator<SameCityCatsItem>() {
            @Override
            public View createView(SameCityCatsItem model) {
                SameCityCategoryItemView view = SameCityCategoryItemView_.create(getContext());
                view.bind(model);
                com.zhy.autolayout.utils.AutoUtils.auto(view);
                return view;
            }
        });
    }

    /**
     * Runs on the UI thread. Null or empty data hides the banner. A single item turns off autoplay
     * and swiping, since there is nothing to cycle through; two or more items turn both on.
     */
    @UiThread
    public void showBanners(List<SameCityIndexBannerData> data) {
        if (data == null || data.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            if (data.size() <= 1) {
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);
            }
            banner.setData(data, null);
        }
    }

    /**
     * Called for categories that cannot be opened; NearListHeaderView_ overrides it to route to
     * showComingSoonDialog.
     */
    void showNotOpenDialog() {
        Action.$AlertDialog()
                .message("该模块暂未开通")
                .positiveButton("知道啦");
    }

}
