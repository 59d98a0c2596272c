/*
 * Slides a row sideways by scrolling the whole layout: the content fills the width and the menu
 * sits just past the right edge, so a scroll of up to the menu's width brings it into view. A
 * horizontal drag is taken from both the children and the parent list. The scroll then follows the
 * finger within 0 to the menu's width, and on release it snaps open or closed. Turning swiping off
 * also closes the row.
 */
package com.ogow.libs.views.ptr.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content (first child) slides left to show a menu (second child) laid out to
 * its right. Past half the menu's width the row opens, else it closes.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    /**
     * Scroll at the start of the gesture, so a drag on an open row continues from where the row
     * is.
     */
    private int startScroll;
    private boolean dragging;
    private final int touchSlop;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
        if (!enable) {
            closeMenu();
        }
    }

    /**
     * Closes the menu.
     */
    public void closeMenu() {
        scrollTo(0, 0);
    }

    private int menuWidth() {
        // 0 with fewer than two children, which pins the scroll at 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = right - left;
        content.layout(0, 0, width, content.getMeasuredHeight());
        menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move counts as a swipe only past the touch slop and only when it is more
                // horizontal than vertical, so vertical list scrolls pass through.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the rest of the gesture for its own
                    // scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: starting from 0, a drag 150 px to the
                // left gives 150, which is then clamped to the menu's width.
                int x = startScroll + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps at half the menu's width: with a 200 px menu, a release at 150 opens to
                // 200 and a release at 90 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
