package com.sellero.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellero.shop.fragment.order.OrderNoneFragment2;
import com.sellero.shop.fragment.order.OrderNoneFragment3;
import com.sellero.shop.fragment.order.OrderNoneFragmentBinding;
import com.sellero.shop.fragment.order.OrderNoneFragmentInjected;
import com.sellero.shop.fragment.order.OrderReadyToPayFragmentImpl;
import com.sellero.shop.fragment.order.OrderRefundFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * All six pages are built once, together with the adapter. Their order here is the tab order,
     * and getItem always returns these same instances.
     */
    Fragment[] fragments = new Fragment[]{
            OrderNoneFragmentBinding.newBuilder().build(),
            OrderReadyToPayFragmentImpl.newBuilder().build(),
            OrderNoneFragment3.builder().build(),
            OrderNoneFragment2.builder().build(),
            OrderNoneFragmentInjected.newBuilder().build(),
            OrderRefundFragment.createBuilder().build()
    };


    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at six pages, so positions outside 0..5 throw.
        return fragments.length;
    }
}
