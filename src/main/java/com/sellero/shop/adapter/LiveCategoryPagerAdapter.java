/*
 * Pager adapter whose pages are LiveListFragment instances. Page 0 is built with no data, and each
 * later page gets one category. setCategories must run before paging, because it sizes the page
 * cache to the category count plus one. getItem fills that cache lazily, and getCount reports the
 * same count, or zero when there are no categories.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.live.LiveListFragment_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;

import java.util.ArrayList;
import java.util.List;

public class LiveCategoryPagerAdapter extends FragmentStatePagerAdapter {

    List<LiveCategoryItemsBean> categories = new ArrayList<>();
    /**
     * Cache of built pages indexed by page position; it stays null until setCategories runs.
     */
    Fragment[] fragments;

    public LiveCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategories(List<LiveCategoryItemsBean> categories) {
        this.categories = categories;
        // One slot more than there are categories, for the leading page; the new array drops
        // fragments built for the old list.
        this.fragments = new Fragment[categories.size() + 1];
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with three categories, pages 1 to 3 get categories 0 to 2 and page 0 gets none.
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[position] = LiveListFragment_.builder().build();
            } else {
                fragments[position] = LiveListFragment_.builder().withData(categories.get(position - 1)).build();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // With an empty list no pages show at all, not even the leading one.
        return categories.size() == 0 ? 0 : categories.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages built for an earlier category list are rebuilt after the list is replaced.
        return POSITION_NONE;
    }
}
