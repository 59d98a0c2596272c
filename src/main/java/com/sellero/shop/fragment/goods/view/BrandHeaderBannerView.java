/*
 * Brand home header that stacks a BGABanner over a RectangleGridLayout of brands. initViews runs
 * once the views are bound and sets two things: a banner adapter that loads each item's string as
 * an image URL through Picasso, and a grid click listener. setBannerData stores the brand list and
 * builds one grid cell per brand. The click listener reads that same stored list, so a grid
 * position indexes the brands last passed in. Banner contents are not set here; callers reach the
 * banner through getBannerView.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.adapter.view.BrandListItemView;
import com.sellero.shop.adapter.view.BrandListItemView_;
import com.sellero.shop.fragment.goods.BannerView;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.BrandIndexBrandListBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 品牌首页头部banner
 */
@EViewGroup(R.layout.view_header_goods_linear_show_banner_with_grid)
public class BrandHeaderBannerView extends AutoLinearLayout implements BannerView<List<BrandIndexBrandListBean>> {

    @ViewById
    BGABanner bannerView;

    @ViewById
    RectangleGridLayout gridLayout;

    /**
     * Last list passed to setBannerData, null until then; the grid click listener reads it to map
     * a position back to a brand.
     */
    List<BrandIndexBrandListBean> brands;

    public BrandHeaderBannerView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initViews() {
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Null or empty URLs are skipped, so Picasso is never asked to load them and the
                // item view keeps whatever it already showed.
                if (!TextUtils.isEmpty(model))
                    com.squareup.picasso.Picasso.with(getContext()).load(model).into(itemView);
            }
        });

        gridLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks before setBannerData, or after it was given an empty list, do nothing.
                if (brands == null || brands.isEmpty())
                    return;

                BrandIndexBrandListBean brand = brands.get(position);
                // The title is URI-encoded so characters such as & or spaces stay inside the title
                // parameter; e.g. title "A&B" with id 7 gives title=A%26B and tid=7.
                OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?title=" + Uri.encode(brand.getTitle()) + "&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid=" + brand.getId());
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }

    @Override
    public void setBannerData(List<BrandIndexBrandListBean> body) {
        brands = body;
        gridLayout.setItems(body, new RectangleGridLayout.DefaultItemViewCreator<BrandIndexBrandListBean>() {
            @Override
            public View createView(BrandIndexBrandListBean brand) {
                BrandListItemView v = BrandListItemView_.build(getContext());
                // Each cell is scaled by AutoUtils before its brand is bound.
                AutoUtils.auto(v);
                v.bindData(brand);
                return v;
            }
        });
    }

    @Override
    public BGABanner getBannerView() {
        return bannerView;
    }
}
