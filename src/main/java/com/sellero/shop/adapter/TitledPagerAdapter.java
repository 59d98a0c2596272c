/*
 * Pages two headline list fragments, each built on first request with the title at its index as
 * its query and then reused.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.headlines.HeadlinesListFragment_;

public class TitledPagerAdapter extends FragmentStatePagerAdapter {
  public TitledPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  Fragment[] fragments = new Fragment[2];
  @Override public Fragment getItem(int i) {
    // titles must hold at least two entries before the first call. A later setTitles does not
    // rebuild cached fragments, so they keep their first query.
    if(fragments[i]== null){
      fragments[i] =   HeadlinesListFragment_.newBuilder()
          .withQuery(titles[i])
          .build();
    }

    return fragments[i];
  }

  /**
   * Always 2, from the array length, whatever titles holds.
   */
  @Override public int getCount() {
    return fragments.length;
  }


  String[] titles;
  public void setTitles(String[] titles) {
    this.titles = titles;
  }
}
