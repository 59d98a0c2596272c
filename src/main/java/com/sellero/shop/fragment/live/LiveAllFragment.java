/*
 * Builds a screen of live categories with a search entry in the toolbar, a tab strip and a
 * swipeable pager. initViews sets up the toolbar, the navigator and the pager once the views are
 * injected, then calls loadData. loadData loads the model through the DecleX action and hands over
 * to onDataLoaded, which stores the category list in the shared categories field. The navigator
 * adapter reads that field and the pager adapter receives it, so both get their categories only
 * once a load succeeds.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.util.DensityUtil;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveCategoryPagerAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.LiveAllModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_all_layout)
public class LiveAllFragment extends BaseFragment {

    @org.androidannotations.annotations.ViewById
    Toolbar toolbar;
    @org.androidannotations.annotations.ViewById
    MagicIndicator magicIndicator;
    @org.androidannotations.annotations.ViewById
    ViewPager viewPager;

    /**
     * Filled by the load in loadData; onDataLoaded reads its code, its category list and its
     * message.
     */
    @Model(async = true, lazy = true, query = "1=1", orderBy = "liveAll")
    @ServerModel
    LiveAllModel_ liveAllModel;

    @org.androidannotations.annotations.res.StringRes
    String argument;

    CommonNavigator commonNavigator;

    LiveCategoryPagerAdapter pagerAdapter;
    /**
     * Stays null until a load succeeds, and the navigator adapter treats null as zero tabs.
     */
    List<LiveCategoryItemsBean> categories;

    @org.androidannotations.annotations.AfterViews
    void initViews() {
        // header bar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // A clickable text view in the toolbar serves as the search entry: a tap passes a search
        // URI to HybridJumper rather than taking typed input.
        TextView tv = new TextView(getContext());
        tv.setPadding(35, 15, 35, 15);
        tv.setCompoundDrawablePadding(15);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_live_search, 0, 0, 0);
        tv.setText("搜索你感兴趣的内容...");
        tv.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.parseColor("#eeeeee"))
                .strokeColor(Color.parseColor("#aaaaaa"))
                .cornerRadius(30)
                .build());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityModel model = new OpenActivityModel("bwsc://search?type=search_type_live");
                HybridJumper.openActivity(getContext(), model);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 30 dp right margin is converted to pixels for the current screen density.
        lp.setMargins(0, 0, DensityUtil.dp2px(getContext(), 30.0F), 0);
        toolbar.addView(tv, lp);
        // tabs
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One extra tab comes before the categories, so three categories give four tabs,
                // and a null list gives none.
                return categories == null ? 0 : categories.size() + 1;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Index 0 is the fixed leading tab, and any other index maps to
                // categories.get(index - 1), so tab 2 shows the second category.
                simplePagerTitleView.setText(index == 0 ? "全部" : categories.get(index - 1).getType_name());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab index goes straight to the pager, so page positions must follow
                        // the same order as the tabs, with the leading page first.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#c80064"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        pagerAdapter = new LiveCategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Forwards the pager's scroll and page-change events to the indicator, while tab clicks
        // move the pager through the listener above.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Runs only after both adapters exist, because onDataLoaded notifies the navigator and
        // updates the pager adapter.
        loadData();
    }

    void loadData() {
        Action.$LoadModel(liveAllModel);
        // A failed load only shows a toast; onDataLoaded still runs and checks the model's code on
        // its own.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        onDataLoaded();
    }

    /**
     * The annotation skips this method once the fragment's view is destroyed, so a late result
     * does not touch released views.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void onDataLoaded() {
        // A code of 1 counts as success; any other value shows the model's message as a toast.
        if (liveAllModel.getCode() == 1) {
            categories = liveAllModel.getCategory();
            // The field is assigned first because getCount and getTitleView read categories when
            // the navigator rebuilds its tabs.
            commonNavigator.notifyDataSetChanged();
            pagerAdapter.setCategories(categories);
        } else {
            Action.$Toast(liveAllModel.getMsg());
        }

    }
}
