/*
 * Lays out a brand section of up to three goods from a HomeBestGoodsBean: a large left image for
 * the first item and two captioned right-hand slots for the second and third. bind stores the item
 * list and section title in fields, then sets images, texts and slot visibility. setClickListeners
 * runs once after the views are found and reads those fields at click time, so each click uses the
 * most recently bound data. Items past the third are ignored.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeBestGoodsBean;
import com.sellero.shop.rpc.bean.item.HomeBestGoodsItemBean;
import com.sellero.shop.util.UrlRouter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_brand_layout)
public class HomeHeaderBrandView extends AutoRelativeLayout implements ItemBinder<HomeBestGoodsBean> {

    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvSubTitle;
    @ViewById
    TextView tvTitleRightTop;
    @ViewById
    TextView tvSubTitleRightTop;
    @ViewById
    TextView tvTitleRightBottom;
    @ViewById
    TextView tvSubTitleRightBottom;

    @ViewById
    ImageView imgLeft;
    @ViewById
    ImageView imgRightTop;
    @ViewById
    ImageView imgRightBottom;

    @ViewById
    View arlRightTop;
    @ViewById
    View arlRightBottom;

    /**
     * Kept from the last bind so the click listeners, which are set up only once, can index the
     * current items.
     */
    List<HomeBestGoodsItemBean> items;

    /**
     * The section title, used as the page title when a clicked item has no title of its own.
     */
    String title;

    public HomeHeaderBrandView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(HomeBestGoodsBean data) {

        // Stored before anything else, so the listeners' title fallback always sees the newest
        // section title.
        title = data.getTitle();
        tvTitle.setText(data.getTitle());
        tvSubTitle.setText(data.getSubtitle());

        items = data.getData();

        // A null or empty list hides all three slots while the section headings stay.
        if (items == null || items.isEmpty()) {
            imgLeft.setVisibility(View.GONE);
            arlRightTop.setVisibility(View.GONE);
            arlRightBottom.setVisibility(View.GONE);
            return;
        }
        //判断List长度

        if (items.size() >= 1) {//只处理前3个数据
            //imgLeft
            imgLeft.setVisibility(View.VISIBLE);
            // The left slot has only an image. An empty URL loads the default drawable instead, so
            // an earlier picture is replaced.
            String headerUrl = items.get(0).getImagea();
            if (TextUtils.isEmpty(headerUrl)) {
                Picasso.with(getContext())
                        .load(R.mipmap.bg_img_default)
                        .placeholder(R.mipmap.bg_img_default)
                        .into(imgLeft);
            } else {
                Picasso.with(getContext())
                        .load(headerUrl)
                        .placeholder(R.mipmap.bg_img_default)
                        .into(imgLeft);
            }
            // Slots fill in order. For example, two items show the left image and the right-top
            // slot and hide the right-bottom one. Each branch sets visibility both ways, so a
            // later bind with a shorter list hides slots shown before.
            if (items.size() >= 2) {
                //imgRightTop
                arlRightTop.setVisibility(View.VISIBLE);
                final HomeBestGoodsItemBean item2 = items.get(1);
                String headerUrl2 = item2.getImagea();
                if (TextUtils.isEmpty(headerUrl2)) {
                    Picasso.with(getContext())
                            .load(R.mipmap.bg_img_default)
                            .placeholder(R.mipmap.bg_img_default)
                            .into(imgRightTop);
                } else {
                    Picasso.with(getContext())
                            .load(headerUrl2)
                            .placeholder(R.mipmap.bg_img_default)
                            .into(imgRightTop);
                }
                // Texts are set only for slots that are shown; a hidden slot keeps whatever text
                // an earlier bind gave it.
                tvTitleRightTop.setText(item2.getTitle());
                tvSubTitleRightTop.setText(item2.getSubtitle());
                if (items.size() >= 3) {
                    //imgRightBottom
                    arlRightBottom.setVisibility(View.VISIBLE);
                    final HomeBestGoodsItemBean item3 = items.get(2);
                    String headerUrl3 = item3.getImagea();
                    if (TextUtils.isEmpty(headerUrl3)) {
                        Picasso.with(getContext())
                                .load(R.mipmap.bg_img_default)
                                .placeholder(R.mipmap.bg_img_default)
                                .into(imgRightBottom);
                    } else {
                        Picasso.with(getContext())
                                .load(headerUrl3)
                                .placeholder(R.mipmap.bg_img_default)
                                .into(imgRightBottom);
                    }
                    tvTitleRightBottom.setText(item3.getTitle());
                    tvSubTitleRightBottom.setText(item3.getSubtitle());
                } else {
                    //无第三个数据
                    arlRightBottom.setVisibility(View.GONE);
                }
            } else {
                //无第2个数据
                arlRightTop.setVisibility(View.GONE);
                arlRightBottom.setVisibility(View.GONE);
            }

        } else {//无第1个数据
            imgLeft.setVisibility(View.GONE);
            arlRightTop.setVisibility(View.GONE);
            arlRightBottom.setVisibility(View.GONE);
        }
    }

    @AfterViews
    void setClickListeners() {
        // The left slot listens on the image itself, while the right slots listen on their
        // containers, arlRightTop and arlRightBottom.
        imgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeBestGoodsItemBean item = items.get(0);
                final String type = item.getType();
                final String _data = item.getData();
                // An empty item title falls back to the section title. For example, an item titled
                // "" in a section titled "Brands" routes with detail "Brands".
                final String pageTitle = TextUtils.isEmpty(item.getTitle()) ? title : item.getTitle();

                // These listeners route only when the item's data string is non-empty, unlike the
                // best-goods row, which checks the type; the type is passed on even when empty.
                if (!TextUtils.isEmpty(_data)) {
                    Bundle extra = new Bundle();
                    extra.putString("jumpType", type);
                    extra.putString("jumpData", _data);
                    extra.putString("detail", pageTitle);
                    UrlRouter.route(getContext(), type, extra);
                }
            }
        });
        arlRightTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the left slot, for the second item.
                final HomeBestGoodsItemBean item = items.get(1);
                final String type = item.getType();
                final String _data = item.getData();
                final String pageTitle = TextUtils.isEmpty(item.getTitle()) ? title : item.getTitle();

                if (!TextUtils.isEmpty(_data)) {
                    Bundle extra = new Bundle();
                    extra.putString("jumpType", type);
                    extra.putString("jumpData", _data);
                    extra.putString("detail", pageTitle);
                    UrlRouter.route(getContext(), type, extra);
                }
            }
        });
        arlRightBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps for the third item, whose slot is shown only when the list has at
                // least three entries.
                final HomeBestGoodsItemBean item = items.get(2);
                final String type = item.getType();
                final String _data = item.getData();
                final String pageTitle = TextUtils.isEmpty(item.getTitle()) ? title : item.getTitle();

                if (!TextUtils.isEmpty(_data)) {
                    Bundle extra = new Bundle();
                    extra.putString("jumpType", type);
                    extra.putString("jumpData", _data);
                    extra.putString("detail", pageTitle);
                    UrlRouter.route(getContext(), type, extra);
                }
            }
        });
    }

}
