/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): a RecyclerView with header and
 * footer views, an empty view, item clicks and load-more when scrolled to its end.
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView whose adapter is wrapped in a HeaderAndFooterRecyclerViewAdapter (getAdapter()
 * returns the wrapper). While more can be loaded, scrolling to the last item shows the load-more
 * footer and calls the OnLoadMoreListener once, until onLoadMoreComplete().
 */
public class RecyclerViewFinal extends RecyclerView {
    private final LoadMoreController controller = new LoadMoreController(this);

    public RecyclerViewFinal(Context context) {
        super(context);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(controller.wrap(adapter));
        controller.adapterSet();
    }

    public void addHeaderView(View view) {
        controller.addHeaderView(view);
    }

    public void addFooterView(View view) {
        controller.addFooterView(view);
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        controller.setOnItemClickListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        controller.setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(ILoadMoreView view) {
        controller.setLoadMoreView(view);
    }

    /**
     * Whether scrolling to the end loads more; without, the footer tells there is no more (or
     * hides, see setNoLoadMoreHideView).
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        controller.setHasLoadMore(hasLoadMore);
    }

    public void setNoLoadMoreHideView(boolean hide) {
        controller.setNoLoadMoreHideView(hide);
    }

    /**
     * Ends the running load-more, so the end of the list may trigger the next one.
     */
    public void onLoadMoreComplete() {
        controller.onLoadMoreComplete();
    }

    /**
     * Shown while the adapter has no items, hidden otherwise.
     */
    public void setEmptyView(View emptyView) {
        controller.setEmptyView(emptyView);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        controller.onScrolled(dx, dy);
    }
}
