/*
 * Sort header with four tabs: comprehensiveTv, viewTv, salesTv, and a price tab made of
 * priceLayout and priceCheckBox. Tapping a tab colours it #fd3b3b and the others #515151. It then
 * posts a key on the default EventBus with "tag_sort_type": "sort", "view" or "sale", or for
 * price, "price" when the box is checked and "price_a" when it is not. The price checkbox is
 * visible only while price is the active tab. While it is visible, further price taps flip its
 * checked state, and its change listener posts the new key.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.ImageViewProvider;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 商品线性展示四个排序选项
 */
@EViewGroup(R.layout.view_header_goods_linear_show_sort_layout)
public class GoodsLinearShowHeaderFourSortView extends AutoLinearLayout implements ImageViewProvider {

    @ViewById
    TextView comprehensiveTv; //综合
    @ViewById
    TextView viewTv; //人气
    @ViewById
    TextView salesTv; //销量
    @ViewById
    TextView priceTv; //价格
    @ViewById
    View priceLayout;
    @ViewById
    CheckBox priceCheckBox;

    public GoodsLinearShowHeaderFourSortView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initListeners() {
        comprehensiveTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveTv.setTextColor(Color.parseColor("#fd3b3b"));
                viewTv.setTextColor(Color.parseColor("#515151"));
                salesTv.setTextColor(Color.parseColor("#515151"));
                priceTv.setTextColor(Color.parseColor("#515151"));

                EventBus.getDefault().post("tag_sort_type", new Object[]{"sort"});
                // Hiding the box marks price as inactive, so the next price tap takes the else
                // branch; the box's checked state is kept.
                priceCheckBox.setVisibility(View.GONE);
            }
        });

        viewTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveTv.setTextColor(Color.parseColor("#515151"));
                viewTv.setTextColor(Color.parseColor("#fd3b3b"));
                salesTv.setTextColor(Color.parseColor("#515151"));
                priceTv.setTextColor(Color.parseColor("#515151"));

                EventBus.getDefault().post("tag_sort_type", new Object[]{"view"});
                priceCheckBox.setVisibility(View.GONE);
            }
        });

        salesTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveTv.setTextColor(Color.parseColor("#515151"));
                viewTv.setTextColor(Color.parseColor("#515151"));
                salesTv.setTextColor(Color.parseColor("#fd3b3b"));
                priceTv.setTextColor(Color.parseColor("#515151"));

                EventBus.getDefault().post("tag_sort_type", new Object[]{"sale"});
                priceCheckBox.setVisibility(View.GONE);
            }
        });

        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible box means price is already active, so toggling it lets
                // onCheckedChanged post the new key and nothing is posted here.
                if (priceCheckBox.getVisibility() == View.VISIBLE) {
                    priceCheckBox.setChecked(!priceCheckBox.isChecked());
                } else {
                    priceCheckBox.setVisibility(View.VISIBLE);

                    // The first price tap after another tab reuses the kept checked state; e.g. if
                    // the box was left checked, going to sales and back posts "price" again
                    // without toggling.
                    if (priceCheckBox.isChecked()) {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                    } else {
                        EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                    }

                    comprehensiveTv.setTextColor(Color.parseColor("#515151"));
                    viewTv.setTextColor(Color.parseColor("#515151"));
                    salesTv.setTextColor(Color.parseColor("#515151"));
                    priceTv.setTextColor(Color.parseColor("#fd3b3b"));
                }
            }
        });

        priceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every checked change, including the toggle from the price tab: checked
                // posts "price", unchecked posts "price_a".
                if (priceCheckBox.isChecked()) {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price"});
                } else {
                    EventBus.getDefault().post("tag_sort_type", new Object[]{"price_a"});
                }
            }
        });
    }

    @Override
    public ImageView getImageView() {
        // This header has no title image, so callers always get null.
        return null;
    }
}
