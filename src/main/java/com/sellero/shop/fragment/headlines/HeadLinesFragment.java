/*
 * Builds a two-tab header screen. Once views are injected, a navigator with one styled title per
 * entry in titles and an underline indicator is attached to the indicator view. The ViewPager then
 * gets an adapter fed with tabKeys, and the two are bound so swipes and title taps stay in step.
 * titles and tabKeys are parallel arrays: the indicator counts titles while the adapter only
 * receives tabKeys.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.TitledPagerAdapter;
import com.github.mzule.activityrouter.annotation.Router;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Router("head_lines")
@EFragment(R.layout.fragment_headlines_layout)
public class HeadLinesFragment extends BaseFragment {

    @ViewById
    MagicIndicator magicIndicator;

    @ViewById
    ViewPager viewPager;

    CommonNavigator navigator;

    TitledPagerAdapter adapter;

    /**
     * Tab labels; getCount returns this length, so it must match tabKeys or titles and pages fall
     * out of step.
     */
    String[] titles = new String[]{"精选", "资讯"};

    /**
     * Page keys handed to the adapter; index i must pair with titles[i].
     */
    String[] tabKeys = new String[]{"jingxuan", "zixun"};

    /**
     * Runs after view injection, so magicIndicator and viewPager are non-null here.
     */
    @AfterViews
    void setupIndicator() {

        magicIndicator.setBackgroundColor(Color.WHITE);

        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        // Adjust mode splits the width among the titles instead of making them scroll.
        navigator.setAdjustMode(true);

        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e02e24"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Sizes the underline to the title text width rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#e02e24"));
                return indicator;
            }
        });
        // Attaching builds the navigator's layout, so the title container is only read after this
        // call.
        magicIndicator.setNavigator(navigator);

        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);


        // Child fragment manager nests the pages inside this fragment's lifecycle.
        adapter = new TitledPagerAdapter(getChildFragmentManager());
        adapter.setTitles(tabKeys);
        viewPager.setAdapter(adapter);

        // Done last, once both sides are configured, so pager scroll and selection events drive
        // the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
