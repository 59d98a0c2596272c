/*
 * Base for a home section that shows a header image and texts above a vertical list of goods
 * driven by a GoodsAdapter. Unlike the grid variant, tips settings are not stored here but passed
 * straight to the adapter. bindData also hands the model's list to the adapter rather than
 * building rows itself. Subclasses supply bindTexts, which both bindHeader variants call after
 * starting the header image load.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.binder.SectionView;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_activity_type_linear_layout)
public abstract class HomeHeaderActivityLinearView extends AutoLinearLayout implements
        SectionView<HomeGoodsModel> {

    @ViewById
    TextView subTitleText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView tagText;
    @ViewById
    ImageView headerImage;
    @ViewById
    AdapterLinearLayout listLayout;

    @Bean
    GoodsAdapter adapter;

    boolean titleSet = false;

    public HomeHeaderActivityLinearView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void setupAdapter() {
        listLayout.setAdapter(adapter);
    }

    @Override
    public void bindData(HomeGoodsModel model) {
        // model must be non-null; its list is passed to the adapter as is, including null.
        adapter.setData(model.getList());

    }

    @Override
    public void bindHeader(String title, String tag, String url) {
        headerImage.setVisibility(VISIBLE);
        // An empty title URL skips the load, leaving the previous header image in place.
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
    public void setExtraInt(boolean hasTips, int resId) {
        adapter.setExtraInt(hasTips, resId);
    }

    @Override
    public void setExtraText(boolean hasTips, String url) {
        adapter.setExtraText(hasTips, url);
    }

    @Override
    public void setTitle(String title) {
        titleSet = true;
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);

        // tagText becomes visible with the title; its text is not set here.
        tagText.setVisibility(VISIBLE);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleText.setVisibility(VISIBLE);
        subTitleText.setText(subTitle);
    }

    abstract void bindTexts(String title, String url);

}
