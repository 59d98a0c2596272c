/*
 * Supplies the six order-list tabs to a ViewPager from a fixed array of fragments built when the
 * adapter is constructed. getItem returns the same instance for a position every time, and
 * getCount is the array length.
 */
package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.order.OrderWaitReceiveListFragment_;
import com.sellero.shop.fragment.order.OrderWaitShopFragment_;
import com.sellero.shop.fragment.order.OrderNoneFragment_;
import com.sellero.shop.fragment.order.OrderNoneFragment4_;
import com.sellero.shop.fragment.order.OrderReadyToPayFragment_;
import com.sellero.shop.fragment.order.OrderRefundFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The order here is the tab order: 0 is OrderNoneFragment_, 1 is OrderReadyToPayFragment_, and
     * so on up to 5, OrderRefundFragment. Reordering the entries reorders the pager.
     */
    Fragment[] fragments = new Fragment[]{
            OrderNoneFragment_.newBuilder().build(),
            OrderReadyToPayFragment_.newBuilder().build(),
            OrderWaitShopFragment_.builder().build(),
            OrderWaitReceiveListFragment_.builder().build(),
            OrderNoneFragment4_.newBuilder().build(),
            OrderRefundFragment.createBuilder().build()
    };


    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..5 throws ArrayIndexOutOfBoundsException; the pager only asks for
        // positions below getCount.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
