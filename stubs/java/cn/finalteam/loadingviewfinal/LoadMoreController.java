/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the header/footer, empty view
 * and load-more handling shared by RecyclerViewFinal and ToroContainerFinal.
 */
package cn.finalteam.loadingviewfinal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

/**
 * Wraps the list's adapter in a HeaderAndFooterRecyclerViewAdapter. While more can be loaded,
 * scrolling to the last item shows the load-more footer and calls the OnLoadMoreListener once,
 * until onLoadMoreComplete().
 */
final class LoadMoreController {
    private final RecyclerView list;
    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private ILoadMoreView loadMoreView;
    private boolean hasLoadMore;
    private boolean loadingMore;
    private boolean noLoadMoreHideView;
    private View emptyView;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    LoadMoreController(RecyclerView list) {
        this.list = list;
    }

    /**
     * The adapter the list shows in place of the given one (null for null).
     */
    RecyclerView.Adapter wrap(RecyclerView.Adapter adapter) {
        if (wrapper != null) {
            wrapper.getInnerAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        if (adapter == null) {
            wrapper = null;
            return null;
        }
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner =
                (RecyclerView.Adapter<? extends RecyclerView.ViewHolder>) adapter;
        wrapper = new HeaderAndFooterRecyclerViewAdapter(inner);
        for (View header : headers) {
            wrapper.addHeaderView(header);
        }
        for (View footer : footers) {
            wrapper.addFooterView(footer);
        }
        wrapper.setOnItemClickListener(onItemClickListener);
        if (loadMoreView != null) {
            wrapper.putLastFooter(loadMoreView.getFooterView());
        }
        adapter.registerAdapterDataObserver(emptyObserver);
        return wrapper;
    }

    /**
     * Called once the wrapped adapter is set on the list.
     */
    void adapterSet() {
        updateFooter();
        updateEmptyView();
    }

    void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.addHeaderView(view);
        }
    }

    void addFooterView(View view) {
        footers.add(view);
        if (wrapper != null) {
            wrapper.addFooterView(view);
            if (loadMoreView != null) {
                wrapper.putLastFooter(loadMoreView.getFooterView());
            }
        }
    }

    void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (wrapper != null) {
            wrapper.setOnItemClickListener(listener);
        }
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    void setLoadMoreView(ILoadMoreView view) {
        this.loadMoreView = view;
        if (wrapper != null) {
            wrapper.putLastFooter(view.getFooterView());
        }
        updateFooter();
    }

    void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        if (hasLoadMore && loadMoreView == null) {
            setLoadMoreView(new AVLoadMoreView(list.getContext()));
        }
        updateFooter();
    }

    void setNoLoadMoreHideView(boolean hide) {
        this.noLoadMoreHideView = hide;
        updateFooter();
    }

    void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateFooter() {
        if (loadMoreView == null) {
            return;
        }
        View footer = loadMoreView.getFooterView();
        if (loadingMore) {
            loadMoreView.showLoading();
            footer.setVisibility(View.VISIBLE);
        } else if (hasLoadMore) {
            loadMoreView.showNormal();
            footer.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.showNoMore();
            footer.setVisibility(noLoadMoreHideView ? View.GONE : View.VISIBLE);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || wrapper == null) {
            return;
        }
        boolean empty = wrapper.getInnerAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a load-more when the list was scrolled forward to its last item.
     */
    void onScrolled(int dx, int dy) {
        if ((dx > 0 || dy > 0) && hasLoadMore && !loadingMore && onLoadMoreListener != null && atEnd()) {
            loadingMore = true;
            updateFooter();
            onLoadMoreListener.loadMore();
        }
    }

    private boolean atEnd() {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        RecyclerView.Adapter adapter = list.getAdapter();
        if (manager == null || adapter == null) {
            return false;
        }
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return !list.canScrollVertically(1);
        }
        return last >= adapter.getItemCount() - 1;
    }
}
