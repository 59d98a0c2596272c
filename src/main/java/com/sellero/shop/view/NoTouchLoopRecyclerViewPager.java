/*
 * LoopRecyclerViewPager that decides on every move whether its parent may intercept the gesture. A
 * down stores the raw screen position, and each move compares the distance travelled from that
 * point on both axes. A mostly horizontal drag asks the parent not to intercept, so this pager
 * keeps the swipe; otherwise the parent may take it. Every event still goes through the normal
 * dispatch.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

public class NoTouchLoopRecyclerViewPager extends LoopRecyclerViewPager {
    private int downY;
    private int downX;

    public NoTouchLoopRecyclerViewPager(Context context) {
        super(context);
    }

    public NoTouchLoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int moveX, moveY;
        int mx, my;

        // Raw screen coordinates keep down and move positions comparable even if this view itself
        // shifts during the drag.
        moveY = (int) ev.getRawY();
        moveX = (int) ev.getRawX();

        final ViewParent parent = getParent();
        if (!(parent instanceof ViewPager)) {

        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                downY = moveY;
                downX = moveX;
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                mx = moveX - downX;
                my = moveY - downY;
                // E.g. down at (100,200) and move to (160,220) gives mx 60 > my 20, so this pager
                // keeps the gesture; equal distances hand it back to the parent.
                if (Math.abs(mx) > Math.abs(my)) {// 如果X轴移动的大小大于y轴移动的大小
                    parent.requestDisallowInterceptTouchEvent(true);// 向父控件申请,不拦截事件
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);// 请求父控件拦截事件
                }
                break;
            case MotionEvent.ACTION_CANCEL:// 事件被拦截--取消
                break;
            case MotionEvent.ACTION_UP:// 抬起

                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
