/*
 * Shows a two-tab pager: a MagicIndicator strip on top with clip-style tab titles over a rounded
 * line bar, and a ViewPager below whose pages come from HeadlinesPagerAdapter. The titles array
 * alone sets the tab count and labels, while the adapter supplies the pages separately. Each
 * title's click listener moves the pager, and ViewPagerHelper.bind forwards the pager's scroll and
 * selection events back to the indicator, so the two follow each other in both directions. All
 * wiring happens once, in setupIndicator after the views are bound.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HeadlinesPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_category_layout)
public class CategoryFragment extends BaseFragment {

    @ViewById
    MagicIndicator indicator;
    @ViewById
    ViewPager viewPager;

    CommonNavigator navigator;
    HeadlinesPagerAdapter adapter;
    /**
     * The navigator adapter's getCount returns this length and getTitleView indexes into it, so
     * index runs from 0 to length minus one.
     */
    String titles[] = new String[]{"资讯", "头条"};

    @AfterViews
    void setupIndicator() {
        indicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The anonymous adapter is asked by the navigator for the tab count, one title view per
        // index and a single indicator bar.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The clip color is used for the part of the title covered by the moving bar, so
                // the selected tab reads white on the bar and the others keep the text color.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#e94220"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setTextSize(40);
                // index is final so the listener can capture it; tapping tab i selects pager page
                // i.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // This local LinePagerIndicator shadows the MagicIndicator field of the same name,
                // so inside this method the name refers to the bar.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float barHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float corner = context.getResources().getDimension(R.dimen.common);
                float yOffset = UIUtil.dip2px(context, 1.0);
                // The bar fills the strip height minus the offset at top and bottom; for example,
                // at density 3 the 1dp offset is 3px, so a 96px strip gives a 90px line with 3px
                // left above and below.
                indicator.setLineHeight(barHeight - 2 * yOffset);
                indicator.setRoundRadius(corner);
                indicator.setYOffset(yOffset);
                indicator.setColors(Color.parseColor("#bc2a2a"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        adapter = new HeadlinesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Binding comes after both the navigator and the pager adapter are set, so scroll events
        // reach a fully built indicator.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
