/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): a ScrollView that loads more
 * when scrolled to its bottom.
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView whose content (a vertical LinearLayout) ends with the load-more footer. While more
 * can be loaded, reaching the bottom calls the OnLoadMoreListener once, until
 * onLoadMoreComplete().
 */
public class ScrollViewFinal extends ScrollView {
    private OnLoadMoreListener onLoadMoreListener;
    private ILoadMoreView loadMoreView;
    private boolean hasLoadMore;
    private boolean loadingMore;

    public ScrollViewFinal(Context context) {
        super(context);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreView(ILoadMoreView view) {
        this.loadMoreView = view;
        View footer = view.getFooterView();
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout && footer.getParent() == null) {
            ((LinearLayout) getChildAt(0)).addView(footer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateFooter();
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        if (loadMoreView == null) {
            return;
        }
        if (loadingMore) {
            loadMoreView.showLoading();
        } else if (hasLoadMore) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNoMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && hasLoadMore && !loadingMore && onLoadMoreListener != null
                && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            loadingMore = true;
            updateFooter();
            onLoadMoreListener.loadMore();
        }
    }
}
