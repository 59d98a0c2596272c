/*
 * Shows the order list as a swipeable pager with a six-tab strip titled by status.
 * OrderPagerAdapter supplies the pages through the child fragment manager. The MagicIndicator
 * navigator draws the titles and a red underline, and a tap on a tab moves the pager to that
 * index. ViewPagerHelper.bind keeps the strip following swipes, and the pager opens on the
 * initialPage argument, default 0.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.ViewById;

/**
 * <p/>
 * 本类:我的订单列表界面
 */
@com.github.mzule.activityrouter.annotation.Router(value = "order_main", intParams = "index")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_order_main_layout)
public class OrderMainFragment extends BaseFragment {
    OrderPagerAdapter pagerAdapter;
    @ViewById
    Toolbar toolbar;
    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    ImageView searchIcon;
    @ViewById
    ImageButton backButton;
    @ViewById
    TextView titleView;
    @ViewById
    ViewPager viewPager;

    CommonNavigator navigator;
    /**
     * Tab i calls setCurrentItem(i), so this order must match the page order OrderPagerAdapter
     * produces; for example, "退款" is index 5.
     */
    final String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价","退款"};
    @org.androidannotations.annotations.FragmentArg
    int initialPage = 0;
    boolean loaded = false;

    @org.androidannotations.annotations.AfterViews
    void setupViews() {
        backButton.setImageResource(R.drawable.icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        titleView.setText("我的订单");
        searchIcon.setImageResource(R.drawable.search);
        // INVISIBLE rather than GONE keeps the icon's space, so the title position stays as laid
        // out.
        searchIcon.setVisibility(View.INVISIBLE);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setLeftPadding(30);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the titles array alone, independent of the adapter's page
                // count.
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(Color.parseColor("#4d4d4d"));
                titleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(navigator);
        // Binding the strip to the pager makes the underline and selected color track swipes as
        // well as taps.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
        // The pager is moved only after the indicator is bound, so the strip shows the starting
        // tab as selected.
        viewPager.setCurrentItem(initialPage);
    }
}
