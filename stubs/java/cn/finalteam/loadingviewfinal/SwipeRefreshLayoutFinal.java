/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): a SwipeRefreshLayout that can
 * start a refresh from code.
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout with autoRefresh() (show the spinner and call the listener) and
 * onRefreshComplete() (hide the spinner).
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener onRefreshListener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.onRefreshListener = listener;
    }

    /**
     * Shows the refresh spinner and, once the current UI work is done, calls the refresh listener;
     * does nothing while a refresh is showing.
     */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
