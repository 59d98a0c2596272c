/*
 * Builds the favorites screen as two swipeable tabs: a title strip in the MagicIndicator above a
 * ViewPager whose pages come from two favorites.html URLs through HybridPagerAdapter. Everything
 * is wired once in setupViews after the views are injected: the navigator draws one title per
 * entry of titles, tapping a title moves the pager, and ViewPagerHelper.bind keeps the strip in
 * step with swipes.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.base.BaseFragment;
import com.sellero.shop.adapter.HybridPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 收藏界面
 */

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_favorites_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "favorites")
public class FavoritesFragment extends BaseFragment {

  @org.androidannotations.annotations.ViewById
  Toolbar toolbar;
  @org.androidannotations.annotations.ViewById
  MagicIndicator magicIndicator;
  @org.androidannotations.annotations.ViewById
  ViewPager viewPager;

  /**
   * Created in setupViews; its adapter turns each entry of titles into a tab and supplies the
   * underline indicator.
   */
  CommonNavigator commonNavigator;
  HybridPagerAdapter pagerAdapter;
  /**
   * Tab labels, indexed the same way as the URL array in setupViews: index 0 pairs with type=goods
   * and index 1 with type=shop, so reordering one list means reordering the other.
   */
  String[] titles = {"商品", "店铺"};

  /**
   * Runs after toolbar, magicIndicator and viewPager are bound, so none of them is null here.
   */
  @org.androidannotations.annotations.AfterViews
  void setupViews() {

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBackPressed();
      }
    });
     magicIndicator.setBackgroundColor(Color.WHITE);
    commonNavigator = new CommonNavigator(getContext());
      commonNavigator.setSkimOver(true);
    commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // The tab count comes only from titles, not from the pager adapter, so the titles and the
        // URL list must keep the same length.
        return titles.length;
      }

      @Override
      public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles[index]);
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        // The selected text color is the same as the indicator line color, so the active tab's
        // label and underline match.
        simplePagerTitleView.setSelectedColor(Color.parseColor("#c80064"));
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            viewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(1);
        linePagerIndicator.setColors(Color.parseColor("#c80064"));
        return linePagerIndicator;
      }
    });
    magicIndicator.setNavigator(commonNavigator);


    // The child fragment manager makes the page fragments children of this fragment rather than of
    // the activity.
    pagerAdapter = new HybridPagerAdapter(getChildFragmentManager());

    pagerAdapter.setUrls(new String[]{
        "favorites.html?type=goods",
        "favorites.html?type=shop",
    });
    viewPager.setAdapter(pagerAdapter);

    // Binding comes last, after the navigator and the pager adapter are set, so the indicator
    // follows swipes as well as title taps.
    ViewPagerHelper.bind(magicIndicator, viewPager);
  }
}
