/*
 * ViewPager that reports any LoopRecyclerViewPager under the touch as horizontally scrollable, so
 * a swipe there is left to the inner pager instead of turning the outer page; every other view
 * uses ViewPager's own check.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

/**
 * 让内部的LoopRecyclerViewPager可以左右滑动
 */
public class LoopRecycleViewCanScrollerViewPager extends ViewPager {
    public LoopRecycleViewCanScrollerViewPager(Context context) {
        super(context);
    }

    public LoopRecycleViewCanScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returns true whatever the direction dx is.
        if (v instanceof LoopRecyclerViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
