/*
 * Shows the coupon choice for order confirmation as two tabs, usable and unusable coupons, each
 * titled with its count. Its input comes through static fields on AppConstants, which a caller
 * must fill before the fragment starts. setupTabs copies those statics into fields, builds the tab
 * strip and a UsePagerAdapter, and passes the lists and values on to that adapter. onDestroyView
 * clears the same statics, so each showing needs them set again.
 */
package com.sellero.shop.fragment.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppConstants;
import com.sellero.shop.R;
import com.sellero.shop.adapter.UsePagerAdapter;
import com.sellero.shop.bean.UseBean;
import com.sellero.shop.view.LoopRecycleViewCanScrollerViewPager;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Router("confirm_order_coupon")
@EFragment(R.layout.dialog_confirm_order_coupon_list)
public class ConfirmOrderCouponFragment extends BaseFragment {
    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    LoopRecycleViewCanScrollerViewPager viewPager;
    /**
     * Copied from AppConstants.currentPageNo in setupTabs and passed to UsePagerAdapter.setData as
     * its second argument.
     */
    private int selectedCouponId;

    /**
     * Filled from AppConstants.useBeanHistory. Its size goes into the second tab title, so it must
     * be non-null when setupTabs runs.
     */
    private List<UseBean> unusableCoupons;
    /**
     * Filled from AppConstants.pendingUseBeans. Its size goes into the first tab title, so three
     * items give 可使用优惠券(3), and it must also be non-null.
     */
    private List<UseBean> usableCoupons;
    /**
     * Copied from AppConstants.pageSize and passed to the adapter unchanged.
     */
    private int selectedAmount;
    private Dialog dialog;
    /**
     * Copied from AppConstants.pageCount and passed to the adapter as the last argument of
     * setData.
     */
    int initialTab;

    @AfterViews
    public void initViews() {
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Tabs are built here, after the base registration rather than in initViews, so the
        // AppConstants values are read whenever this hook runs.
        setupTabs();
    }

    public void setupTabs() {
        unusableCoupons = AppConstants.useBeanHistory;
        usableCoupons = AppConstants.pendingUseBeans;
        selectedCouponId = AppConstants.currentPageNo;
        selectedAmount = AppConstants.pageSize;
        initialTab = AppConstants.pageCount;

        final List<String> titles = new ArrayList<>();
        titles.add("可使用优惠券("+usableCoupons.size()+")");
        titles.add("不可用优惠券("+unusableCoupons.size()+")");
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is a final local list with exactly two entries, so this returns 2.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                simplePagerTitleView.setPadding(10, 0, 10, 0);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the tab at the same index.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        UsePagerAdapter pagerAdapter = new UsePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binding moves the indicator in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The adapter receives this fragment and the copied values only after it is attached to
        // the pager.
        pagerAdapter.setData(this,selectedCouponId,titles,usableCoupons,unusableCoupons,selectedAmount,initialTab);

    }

    @Click
    public void onBackClicked() {
        handleBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the shared statics here keeps a later showing from picking up old lists. The
        // list statics become null, so setupTabs needs them set again before it runs.
        AppConstants.useBeanHistory = null;
        AppConstants.pendingUseBeans = null;
        AppConstants.currentPageNo = 0;
        AppConstants.pageSize = 0;
        AppConstants.pageCount=0;
    }
}
