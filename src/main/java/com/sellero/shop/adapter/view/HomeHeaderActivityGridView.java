/*
 * Base for a home section with a header image, title texts and a grid of at most four goods cells.
 * Subclasses supply bindTexts, which both bindHeader variants call after starting the header image
 * load. bindData builds one cell per item through the grid's view creator, passing on the tips
 * settings held here. It also sets a tap handler that routes to product_info with the tapped
 * item's goods id. The tips fields are read inside the cell creator rather than copied at bindData
 * time, so they must be set before cells are created.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.binder.GoodsItemBinder;
import com.sellero.base.binder.SectionView;
import com.sellero.shop.R;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_activity_type_grid_layout)
public abstract class HomeHeaderActivityGridView extends AutoLinearLayout implements SectionView<List<HomeGoodsItemsBean>> {
    @ViewById
    TextView subTitleText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView tagText;
    @ViewById
    ImageView headerImage;
    @ViewById
    RectangleGridLayout gridLayout;

    boolean titleSet = false;
    boolean tipsEnabled = false;
    int tipsResId;
    String tipsUrl;

    public HomeHeaderActivityGridView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

    }



    @Override
    public void bindHeader(String title, String tag, String url) {
        // The title argument is the header image URL; when it is empty the image is still made
        // visible but keeps whatever it showed before.
        headerImage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            Picasso.with(getContext()).load(title).placeholder(R.mipmap.bg_img_default).into(headerImage);
        }
        bindTexts(tag, url);
    }

    @Override
    public void bindHeaderRes(int res, String tag, String url) {
        headerImage.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(res).placeholder(R.mipmap.bg_img_default).into(headerImage);
        bindTexts(tag, url);
    }


    @Override
    public void setTitle(String title) {
        titleSet = true;
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);

        // tagText is revealed together with the title; its text is not set here.
        tagText.setVisibility(VISIBLE);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleText.setVisibility(VISIBLE);
        subTitleText.setText(subTitle);
    }

    @Override
    public void setExtraInt(boolean hasTips, int resId) {
        this.tipsEnabled = hasTips;
        this.tipsResId = resId;
    }

    @Override
    public void setExtraText(boolean hasTips, String url) {
        this.tipsEnabled = hasTips;
        this.tipsUrl = url;
    }

    @Override
    public void bindData(List<HomeGoodsItemsBean> list) {
        // A null list leaves the grid and its click handler as they were.
        if (list != null) {
            // Only the first four items are shown, e.g. six items give positions 0 to 3; subList
            // returns a view backed by the caller's list, not a copy.
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            // The click handler indexes this same capped list, so a tapped position maps to the
            // matching shown cell.
            final List<HomeGoodsItemsBean> goodsItems = list;
            gridLayout.setItems(goodsItems, new RectangleGridLayout.DefaultItemViewCreator<HomeGoodsItemsBean>() {
                @Override
                public View createView(HomeGoodsItemsBean item) {
                    GoodsItemBinder view = GoodsSbjfItemView_.create(getContext());
                    // When both a URL and a resource id are set, both are forwarded to the cell,
                    // URL first.
                    if (tipsEnabled) {
                        if (!TextUtils.isEmpty(tipsUrl)) {
                            view.setExtraText(true, tipsUrl);
                        }
                        if (tipsResId != 0) {
                            view.setExtraInt(true, tipsResId);
                        }
                    }
                    view.bindItem(item);
                    AutoUtils.auto((View) view);
                    return (View) view;
                }
            });
            gridLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    int goodsId = goodsItems.get(position).getGoods_id();
                    Bundle bundle = new Bundle();
                    // The int id is stored as a string under goods_id, e.g. 1024 becomes "1024".
                    bundle.putString("goods_id", goodsId + "");
                    UrlRouter.route(getContext(), "product_info", bundle);
                }
            });
        }

    }

    abstract void bindTexts(String title, String url);
}
