/*
 * Supplies a fixed list of fragments to a view pager by index, so page i shows fragments.get(i)
 * and the page count follows the list size.
 */
package com.sellero.shop.fragment.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ChatFragmentPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;

    public ChatFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of a crash.
        return fragments != null ? fragments.size() : 0;
    }
}
