/*
 * Feeds a ViewPager two coupon list pages, built lazily from data handed in through setData.
 * setData resets the state, stores the two coupon lists and the shared options, allocates two
 * empty fragment slots and notifies the pager. getItem then builds and caches a
 * UseDiscountCouponListFragment for each slot on its first request. getCount and getPageTitle both
 * read titles, so setData must run before the pager asks for pages.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.bean.UseBean;
import com.sellero.shop.fragment.coupon.ConfirmOrderCouponFragment;
import com.sellero.shop.fragment.coupon.UseDiscountCouponListFragment;
import com.sellero.shop.fragment.coupon.UseDiscountCouponListFragment_;
import com.sellero.shop.fragment.main.MainFragmentHost;

import java.util.ArrayList;
import java.util.List;

public class UsePagerAdapter extends FragmentStatePagerAdapter {

    private ConfirmOrderCouponFragment callback;
    private int tabType;
    private int pageIndex;

    /**
     * Null until setData and after clear. It has two slots, so at most two titles can be shown.
     */
    Fragment[] fragments;
    List<UseBean> firstUses;
    List<UseBean> secondUses;
    int mode;

    /**
     * Starts empty, so getCount is 0 and the pager asks for no pages before setData.
     */
    List<String> titles = new ArrayList<>();

    public UsePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ConfirmOrderCouponFragment callback, int tabType, List<String> titles, List<UseBean> firstUses, List<UseBean> secondUses, int pageIndex, int mode) {
        clear();
        this.titles = titles;
        this.firstUses = firstUses;
        this.secondUses = secondUses;
        this.callback = callback;
        this.tabType = tabType;
        this.pageIndex = pageIndex;
        this.mode = mode;
        // New empty slots mean every page is rebuilt from the new lists on its next getItem,
        // instead of reusing fragments from an earlier setData.
        fragments = new Fragment[2];
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {

            UseDiscountCouponListFragment listFragment = UseDiscountCouponListFragment_.builder().build();
            // Page 0 gets firstUses with the flag true and page 1 gets secondUses with false; all
            // the other setup arguments are shared.
            if (position == 0) {
                listFragment.setup(callback, tabType, firstUses, true, pageIndex, mode);
            } else if (position == 1) {
                listFragment.setup(callback, tabType, secondUses, false, pageIndex, mode);
            }

            fragments[position] = listFragment;
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every fragment the pager holds must implement MainFragmentHost; the value it returns
        // goes straight to the pager as the page's position.
        return ((MainFragmentHost) object).getPosition();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void clear() {
        // Clearing titles together with fragments keeps getCount at 0 while the slot array is
        // null, so the pager does not call getItem on it.
        titles = new ArrayList<>();
        fragments = null;
    }
}
