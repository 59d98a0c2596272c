/*
 * Shows one supply entry as a title, a subtitle and two images. Click listeners on both images are
 * set once, after the views are bound. bind fills the texts and images and stores the item's jump
 * values in fields that those listeners read when tapped. Both images route to the same target, so
 * rebinding changes the destination without touching the listeners.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeSupplyItemBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_home_index_header_supply_layout)
public class HomeHeaderSupplyItemView extends AutoRelativeLayout
        implements ItemBinder<HomeSupplyItemBean> {

    @ViewById(R.id.titleLeftView)
    View titleLeftView;

    @ViewById(R.id.tvTitle)
    TextView titleView;

    @ViewById(R.id.tvSubTitle)
    TextView subTitleView;

    @ViewById(R.id.imgGood)
    ImageView goodImage;

    @ViewById(R.id.imgGoodTwo)
    ImageView goodImageTwo;

    /**
     * Holds the last bound item's route type; with jumpData and detailTitle it is read only when
     * an image is tapped.
     */
    String jumpType;

    String jumpData;

    String detailTitle;

    public HomeHeaderSupplyItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initClickListeners() {
        // A tap is ignored while jumpData is null or empty, which includes the time before the
        // first bind.
        goodImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpData)) {
                    Bundle args = new Bundle();
                    args.putString("jumpType", jumpType);
                    args.putString("jumpData", jumpData);
                    args.putString("detail", detailTitle);
                    UrlRouter.route(getContext(), jumpType, args);
                }
            }
        });
        // Builds the same bundle as the first image, so both images lead to one destination.
        goodImageTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpData)) {
                    Bundle args = new Bundle();
                    args.putString("jumpType", jumpType);
                    args.putString("jumpData", jumpData);
                    args.putString("detail", detailTitle);
                    UrlRouter.route(getContext(), jumpType, args);
                }
            }
        });
    }

    /**
     * Gives the left marker bar and the title text the same colour.
     */
    public void setTitleColor(int color) {
        titleLeftView.setBackgroundColor(color);
        titleView.setTextColor(color);
    }

    @Override
    public void bind(HomeSupplyItemBean bean) {
        titleView.setText(bean.getTitle());
        subTitleView.setText(bean.getSubtitle());
        String imagea = bean.getImagea();
        String imageb = bean.getImageb();
        // An empty address loads the default picture instead of skipping, so the image never keeps
        // an earlier item's picture.
        if (TextUtils.isEmpty(imagea)) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(goodImage);
        } else {
            Picasso.with(getContext())
                    .load(imagea)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(goodImage);
        }
        // Same rule for the second image: an empty address shows the default picture.
        if (TextUtils.isEmpty(imageb)) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(goodImageTwo);
        } else {
            Picasso.with(getContext())
                    .load(imageb)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(goodImageTwo);
        }
        // Read at tap time, so a tap right after bind uses the new values. detailTitle is the same
        // title shown in titleView.
        jumpType = bean.getType();
        jumpData = bean.getData();
        detailTitle = bean.getTitle();
    }
}
