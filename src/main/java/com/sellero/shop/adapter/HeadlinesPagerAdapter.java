/*
 * Pages two fixed fragments: page 0 is a hybrid fragment given an encoded article URL and a
 * headlines jump type, and page 1 is the headlines fragment.
 */
package com.sellero.shop.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.headlines.HeadLinesFragment_;
import com.sellero.shop.fragment.hybrid.HybridFragment_;

public class HeadlinesPagerAdapter extends FragmentStatePagerAdapter {
  public HeadlinesPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * The array length, 2, is the page count.
   */
  Fragment[] fragments = new Fragment[2];
  @Override public Fragment getItem(int i) {
    // There is no cache check, so each call builds a new fragment and overwrites the slot.
    // Uri.encode escapes the whole URL so it travels as one argument value.
    if(i == 0){
      fragments[i] =   HybridFragment_.builder()
          .type("hybrid_type_cart")
          .arg("urlParam", Uri.encode("http://wap.shop.example/aboutus/article"))

          .arg("jumpType", "headlines")
          .build();
    }
    if(i == 1){
      fragments[i] =    HeadLinesFragment_.createBuilder().build();
    }

    return fragments[i];
  }

  @Override public int getCount() {
    return fragments.length;
  }
}
