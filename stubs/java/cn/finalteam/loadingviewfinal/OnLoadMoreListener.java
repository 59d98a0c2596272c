/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): load-more callback.
 */
package cn.finalteam.loadingviewfinal;

/**
 * Told when a list has been scrolled to its end and more items may be loaded.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
