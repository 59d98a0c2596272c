package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.live.LiveBannerManageFragment2;
import com.sellero.shop.fragment.live.LiveBannerManageFragment4;
import com.sellero.shop.fragment.live.LiveNoticeFragment;

/**
 * Three fixed pages for one room, built up front: two banner pages, then the notice page. getItem
 * returns these same instances every time.
 */
public class LiveFragmentAdapter extends FragmentStatePagerAdapter {
    Fragment[] fragments = new Fragment[3];

    public LiveFragmentAdapter(FragmentManager fm, String roomId) {
        super(fm);
        fragments[0] = LiveBannerManageFragment4.builder().withArea(roomId).create();
        fragments[1] = LiveBannerManageFragment2.builder().area(roomId).build();
        fragments[2] = LiveNoticeFragment.builder().withArea(roomId).newFragment();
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
