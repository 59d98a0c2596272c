/*
 * Backs a paged view with a shared main fragment at page 0, followed by one fragment per platform
 * bean. setPlatforms installs the list, resets the fragment cache and refreshes the main fragment.
 * getItem fills cache slots on demand, and getItemPosition keeps only the main page across
 * changes. With no platforms the count is zero, so even the main page is hidden.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.main.IndexHomeFragment_;
import com.sellero.shop.fragment.main.IndexHomeFragment2_;
import com.sellero.shop.fragment.main.IndexHomeFragment2;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    final IndexHomeFragment2 mainFragment = IndexHomeFragment2_.builder().build();
    Fragment[] fragments;
    List<HomeIndexPlatformBean_> platforms = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPlatforms(List<HomeIndexPlatformBean_> platforms) {
        // The previously held list is emptied only when a different list is passed in.
        if (this.platforms != platforms) {
            clearPlatforms();
        }
        this.platforms = platforms;
        // The fresh array has one slot more than the platform count, for the main page, and it
        // drops cached platform fragments even when the same list is passed again.
        fragments = new Fragment[platforms.size() + 1];
        fragments[0] = mainFragment;
        notifyDataSetChanged();
        mainFragment.refresh();
    }

    @Override
    public Fragment getItem(int position) {
        // Slot p is built once from platforms.get(p - 1): with platforms A and B, page 2 shows B.
        if (fragments[position] == null && position != 0) {
            fragments[position] = IndexHomeFragment_.builder()
                    .setCategoryBean(platforms.get(position - 1)).setPosition(position).build();
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return platforms.size() == 0 ? 0 : platforms.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The shared main page stays; platform pages are rebuilt from the current platforms.
        return object == mainFragment ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "推荐" :
                platforms.get(position - 1).getCategory_name();
    }


    /**
     * Empties the held list itself, which may be a list the caller passed in, and drops the cache;
     * getCount then reports zero until setPlatforms runs again.
     */
    public void clearPlatforms() {
        platforms.clear();
        fragments=null;
    }
}
