/*
 * Supplies three fixed fragment pages to a pager. All three are built once in the constructor and
 * returned by index in the order they are assigned.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.im.ChatContactsListBaseFragment_;
import com.sellero.shop.fragment.im.ContactsListFragment_;
import com.sellero.shop.fragment.im.IMGroupListFragment_;

public class FriendsPagerAdapter extends FragmentStatePagerAdapter {

    Fragment[] fragments ;

    public FriendsPagerAdapter(FragmentManager fm) {
        super(fm);
        // All three fragments are created up front. getItem hands back these same instances, and
        // getCount is the array length, 3.
        fragments = new Fragment[3];
        fragments[0] = ChatContactsListBaseFragment_.newBuilder().build();
        fragments[1] = ContactsListFragment_.newBuilder().build();
        fragments[2] = IMGroupListFragment_.newBuilder().build();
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
