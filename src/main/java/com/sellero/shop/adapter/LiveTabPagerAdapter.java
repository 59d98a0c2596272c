/*
 * Pager adapter with two fixed pages, both built once when the adapter is created:
 * LiveFollowFragment3_ first, then LiveFollowFragment2_.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.live.LiveFollowFragment3_;
import com.sellero.shop.fragment.live.LiveFollowFragment2_;

public class LiveTabPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Page order follows array order, and getCount reads its length, so adding an entry here adds
     * a page.
     */
    Fragment[] fragments = {
        LiveFollowFragment3_.builder().build(),
        LiveFollowFragment2_.builder().build()
    };

    public LiveTabPagerAdapter(FragmentManager fm) {
        super(fm);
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
