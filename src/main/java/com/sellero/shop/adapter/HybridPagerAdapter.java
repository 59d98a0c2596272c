/*
 * Pages one hybrid fragment per URL given to setUrls, creating each on first request and keeping
 * it in a parallel array.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.hybrid.HybridFragment_;

public class HybridPagerAdapter extends FragmentStatePagerAdapter {
  public HybridPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  String[] urls;
  /**
   * The array must be non-null. A fresh fragment array of the same length drops earlier fragments
   * before the refresh, and getCount stays 0 until this runs.
   */
  public void setUrls(String[] urls){
    this.urls = urls;
    fragments = new Fragment[urls.length];
    notifyDataSetChanged();
  }

  Fragment[] fragments;
  @Override public Fragment getItem(int i) {

    if(fragments[i] == null){
      // Index 2 gets the plain hybrid type; every other index gets the type that also checks
      // login.
      if(i == 2){
        fragments[i] =   HybridFragment_.builder()
            .type("hybrid_type_none")
            .arg("urlParam",urls[i])
            .build();
      }else{
        fragments[i] =   HybridFragment_.builder()
            .type("hybrid_type_none_local_checklogin")
            .arg("urlParam",urls[i])
            .build();
      }

    }

    return fragments[i];

  }

  @Override public int getCount() {
    return urls == null ? 0 : urls.length;
  }


}
