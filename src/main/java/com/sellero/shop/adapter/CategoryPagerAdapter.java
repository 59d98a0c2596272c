/*
 * Shows a tabbed pager with one leading page followed by one page per category. setCategories
 * swaps in a new list and allocates a fresh fragment cache one slot larger than the list, then
 * tells the pager to refresh. getItem builds each page lazily on first request and keeps it in
 * that cache. Before setCategories runs, the cache is null, but getCount reads the initially empty
 * list and reports zero pages, so getItem is not reached.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.main.HomeIndexCategoryListFragment_;
import com.sellero.shop.fragment.main.MainSubjectAllFragment;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    String searchKeyword;
    String searchOrder;
    Fragment[] fragments;
    List<HomeIndexCategoryBean_> categories = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategories(List<HomeIndexCategoryBean_> categories) {
        this.categories = categories;
        // A new array drops the fragments built for the previous list, so every page is rebuilt
        // from the new data; for example, 3 categories give a cache of length 4.
        fragments = new Fragment[categories.size() + 1];
        notifyDataSetChanged();
    }

    /**
     * Same as the one-argument form, but also stores the keyword and order that later-built pages
     * receive.
     */
    public void setCategories(List<HomeIndexCategoryBean_> categories, String searchKeyword, String searchOrder) {
        this.categories = categories;
        this.searchOrder = searchOrder;
        this.searchKeyword = searchKeyword;
        fragments = new Fragment[categories.size() + 1];
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            if (position == 0) {
                // The leading page is built from the last element of the list, together with both
                // search values.
                fragments[position] = MainSubjectAllFragment.newBuilder()
                        .putHomeIndexCategoryBean(categories.get(categories.size() - 1))
                        .searchOrder(searchOrder)
                        .searchKeyword(searchKeyword)
                        .putPosition(position)
                        .build();
            } else {
                // Page positions are shifted by one, so position 2 shows categories.get(1); only
                // the keyword, not the order, is passed here.
                fragments[position] = HomeIndexCategoryListFragment_.newBuilder()
                        .categoryBean(categories.get(position - 1))
                        .searchKeyword(searchKeyword)
                        .position(position)
                        .build();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // An empty list yields no pages at all, not even the leading one; otherwise the count is
        // the list size plus one.
        return categories.size() == 0 ? 0 : categories.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so the pager rebuilds it from the current categories.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The leading page has a fixed title; every other page takes the name of its shifted
        // category.
        return position == 0 ? "全部" : categories.get(position - 1).getName();
    }
}
