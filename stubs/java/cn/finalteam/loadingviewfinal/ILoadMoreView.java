/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the footer a list shows while
 * it loads more.
 */
package cn.finalteam.loadingviewfinal;

import android.view.View;

/**
 * Footer that shows the load-more state of a list.
 */
public interface ILoadMoreView {
    /** More can be loaded. */
    void showNormal();

    /** Nothing more to load. */
    void showNoMore();

    /** Loading is under way. */
    void showLoading();

    View getFooterView();
}
