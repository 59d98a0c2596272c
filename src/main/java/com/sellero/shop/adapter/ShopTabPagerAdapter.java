/*
 * Pages coupon fragments, one per tab title. Each fragment is built lazily with its index and
 * cached until the titles change.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.coupon.CouponViewPagerFragment;
import com.sellero.shop.fragment.main.MainFragmentHost;

import java.util.ArrayList;
import java.util.List;

public class ShopTabPagerAdapter  extends FragmentStatePagerAdapter {

  List<String> titles = new ArrayList<>();

  public ShopTabPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * reset runs first and clears only the adapter's own copy, so the caller's list is untouched.
   * The cache is then sized to the new titles.
   */
  public void setTitles(List<String> titles) {
    reset();
    this.titles = new ArrayList<>(titles);
    fragmentCache = new Fragment[titles.size()];
    notifyDataSetChanged();
  }
  Fragment[] fragmentCache;

  @Override public Fragment getItem(int i) {
    if (fragmentCache[i] == null){
      fragmentCache[i] = CouponViewPagerFragment.builder()
          .withPosition(i)
          .build();
    }

    return fragmentCache[i];
  }

  @Override public int getCount() {
    return titles.size();
  }

  /**
   * Every page object must be a MainFragmentHost. Returning its own index keeps the page where it
   * is on refresh instead of recreating it.
   */
  @Override public int getItemPosition(Object object) {
    return ((MainFragmentHost)object).getPosition();
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  /**
   * After this, getItem has no cache to use until setTitles runs again.
   */
  public void reset(){
    this.titles.clear();
    fragmentCache = null;
  }
}
