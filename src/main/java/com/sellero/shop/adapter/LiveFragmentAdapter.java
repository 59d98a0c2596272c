/*
 * Holds three fixed management pages for one live room. All three fragments are built eagerly in
 * the constructor with the same room id. getItem returns those same instances instead of creating
 * new ones.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.live.LiveBannerManageFragment_;
import com.sellero.shop.fragment.live.LiveBannerManageFragment3_;
import com.sellero.shop.fragment.live.LiveNoticeLiveManageFragment_;

public class LiveFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The array size fixes the page count at three, so valid positions are 0 to 2.
     */
    Fragment[] fragments = new Fragment[3];

    public LiveFragmentAdapter(FragmentManager fm, String roomId) {
        super(fm);
        fragments[0] = LiveBannerManageFragment3_.builder().withArea(roomId).create();
        fragments[1] = LiveBannerManageFragment_.builder().area(roomId).build();
        fragments[2] = LiveNoticeLiveManageFragment_.builder().withArea(roomId).newFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
