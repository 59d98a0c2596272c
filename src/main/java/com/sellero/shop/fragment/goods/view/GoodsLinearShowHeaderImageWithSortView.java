/*
 * Title image over three sort tabs, zh, xl and jg, each a layout with its own direction checkbox.
 * Only the active tab's checkbox is shown. Tapping an inactive tab posts "tag_sort" with its key
 * and the box's current direction (checked is "desc", unchecked "asc"), then shows its box and
 * hides the other two. Tapping the active tab flips its box, and the box listener posts only the
 * direction with "tag_orderby_type". For example, with xl unchecked and hidden, the first xl tap
 * posts {"xl","asc"}, and a second tap checks it and posts {"desc"}.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.ImageViewProvider;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 商品线性展示排序选项
 */
@EViewGroup(R.layout.view_header_goods_linear_show_image_with_sort_layout)
public class GoodsLinearShowHeaderImageWithSortView extends AutoLinearLayout implements ImageViewProvider {

    @ViewById
    ImageView titleImage;

    @ViewById
    View zhLayout;
    @ViewById
    View xlLayout;
    @ViewById
    View jgLayout;

    @ViewById
    CheckBox zhCheckBox;
    @ViewById
    CheckBox xlCheckBox;
    @ViewById
    CheckBox jgCheckBox;

    public GoodsLinearShowHeaderImageWithSortView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initListeners() {
        zhLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible box means zh is already active, so only the direction changes; the
                // post comes from zhCheckBox's listener.
                if (zhCheckBox.getVisibility() == View.VISIBLE) {
                    zhCheckBox.setChecked(!zhCheckBox.isChecked());
                } else {
                    // Posted before the boxes are switched, using the direction the box kept from
                    // its last use.
                    EventBus.getDefault().post("tag_sort", new Object[]{"zh", zhCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(View.VISIBLE);
                    xlCheckBox.setVisibility(View.GONE);
                    jgCheckBox.setVisibility(View.GONE);
                }
            }
        });

        xlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as zh: an active xl tab only flips its direction.
                if (xlCheckBox.getVisibility() == View.VISIBLE) {
                    xlCheckBox.setChecked(!xlCheckBox.isChecked());
                } else {
                    EventBus.getDefault().post("tag_sort", new Object[]{"xl", xlCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(View.GONE);
                    xlCheckBox.setVisibility(View.VISIBLE);
                    jgCheckBox.setVisibility(View.GONE);
                }
            }
        });

        jgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jgCheckBox.getVisibility() == View.VISIBLE) {
                    // Same pattern as zh: an active jg tab only flips its direction.
                    jgCheckBox.setChecked(!jgCheckBox.isChecked());
                } else {
                    EventBus.getDefault().post("tag_sort", new Object[]{"jg", jgCheckBox.isChecked() ? "desc" : "asc"});
                    zhCheckBox.setVisibility(View.GONE);
                    xlCheckBox.setVisibility(View.GONE);
                    jgCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each box listener posts only the direction, with no sort key, unlike the "tag_sort" post
        // from a tab tap.
        zhCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post("tag_orderby_type", new Object[]{zhCheckBox.isChecked() ? "desc" : "asc"});
            }
        });

        xlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post("tag_orderby_type", new Object[]{xlCheckBox.isChecked() ? "desc" : "asc"});
            }
        });

        jgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post("tag_orderby_type", new Object[]{jgCheckBox.isChecked() ? "desc" : "asc"});
            }
        });
    }

    /**
     * Returns the bound title image; null until onViewChanged has run.
     */
    @Override
    public ImageView getImageView() {
        return titleImage;
    }
}
