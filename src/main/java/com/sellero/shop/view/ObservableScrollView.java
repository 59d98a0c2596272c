/*
 * ScrollView that passes every scroll change to a listener and also reports reaching the bottom.
 * The bottom is reached when the visible height plus the scroll offset equals the first child's
 * height. scrollBottomCount counts consecutive scroll events that end at the bottom, so
 * onReachBottom fires only on the first of them and fires again only after the view has scrolled
 * away from the bottom.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private int scrollBottomCount = 0;
    private OnScrollViewListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public static interface OnScrollViewListener {
        void onScrollChanged2(ObservableScrollView sv, int l, int t, int oldl, int oldt);

        void onReachBottom(ObservableScrollView sv, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
        View view = getChildAt(0);
        // 滚动到底部时只通知一次
        if (this.getHeight() + this.getScrollY() == view.getHeight()) {
            scrollBottomCount++;
            if (scrollBottomCount == 1 && scrollListener != null) {
                scrollListener.onReachBottom(this, l, t, oldl, oldt);
            }
        } else {
            scrollBottomCount = 0;
        }
    }
}
