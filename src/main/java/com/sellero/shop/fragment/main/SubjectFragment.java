/*
 * Shows a platform's categories as a row of bold text tabs above a ViewPager, where tab 0 is a
 * fixed extra tab and each later tab stands for one category. initViews builds the toolbar, the
 * tab navigator and the pager adapter, and onLazyInitView then calls updateTabs to load the
 * category list from platformBean and pick the starting page. The navigator's adapter and
 * updateTabs both read the shared categoryList field, so the tab count follows whatever list
 * updateTabs last stored.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CategoryPagerAdapter;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

import java.util.List;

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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_main_subject_layout)
public class SubjectFragment extends BaseFragment {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @ViewById(R.id.viewPager)
    ViewPager viewPager;

    @StringRes(R.string.toast_error_message)
    String errorMessage;

    @StringRes(R.string.progress_message)
    String progressMessage;

    @FragmentArg
    HomeIndexPlatformBean_ platformBean;

    /**
     * Starting page request: 0 forces the fixed first tab, and any other value, including the
     * default -1, means search for selectedCatId instead; after a match it holds the chosen pager
     * index.
     */
    @FragmentArg
    int position = -1;

    @FragmentArg
    int type = 0;

    @FragmentArg
    String selectedCatId;           // 要选择的分类ID

    @FragmentArg
    String cid;

    @FragmentArg
    String tid;

    CategoryPagerAdapter pagerAdapter;

    /**
     * Null until updateTabs runs, which keeps the navigator at zero tabs until then.
     */
    List<HomeIndexCategoryBean_> categoryList;

    CommonNavigator navigator;

    /**
     * Needs navigator and pagerAdapter from initViews, or the calls below fail with a
     * NullPointerException.
     */
    void updateTabs() {
        categoryList = platformBean.getList();
        // Runs after categoryList is reassigned so that getCount and getTitleView read the new
        // list when the tabs are rebuilt.
        navigator.notifyDataSetChanged();
        pagerAdapter.setCategories(categoryList, cid, tid);
        if (viewPager != null) {
            // When no category matches selectedCatId, or the list is null or empty, the current
            // item is left unchanged.
            if (position == 0) {
                viewPager.setCurrentItem(0);
            } else {
                if (categoryList != null && !categoryList.isEmpty()) {
                    int pos;
                    HomeIndexCategoryBean_ item;
                    for (pos = 0; pos < categoryList.size(); pos++) {
                        item = categoryList.get(pos);
                        if (TextUtils.equals(selectedCatId, item.getCat_id())) {
                            // The pager index is one past the list index because of the leading
                            // fixed tab: a match at categoryList index 2 selects page 3.
                            position = pos + 1;
                            viewPager.setCurrentItem(position);
                            break;
                        }
                    }
                }
            }
        }
    }

    @AfterViews
    void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#fd3b3b"));
        toolbar.setTitle(this.platformBean.getCategory_name());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(Color.WHITE);

        magicIndicator.setBackgroundColor(Color.WHITE);

        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One more than the list size for the leading fixed tab, so 4 categories give 5
                // tabs, and a null list gives none at all.
                return categoryList == null ? 0 : categoryList.size() + 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Index 0 gets the fixed title, and every other index reads categoryList at index
                // - 1, the same offset updateTabs uses.
                titleView.setText(index == 0 ? "全部" : categoryList.get(index - 1).getName());
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(15);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab's index equals its page index, so a tap moves the pager straight
                        // to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binding passes the pager's scroll and selection events to the indicator, so the
        // underline and tab colours follow swipes and not only taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        updateTabs();
    }
}
