/*
 * Stand-in for LoadingViewFinal's ToroContainerFinal (cn.finalteam.loadingviewfinal): Toro's
 * playing Container with RecyclerViewFinal's headers, footers, empty view and load-more, and a
 * check that tells whether its videos may play.
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import im.ene.toro.ToroPlayer;
import im.ene.toro.widget.Container;

/**
 * Container for playable rows with load-more. While the CheckListener says no, or the window is
 * not visible, playing rows are paused.
 */
public class ToroContainerFinal extends Container {
    private final LoadMoreController controller = new LoadMoreController(this);
    private CheckListener checkListener;
    private boolean windowVisible = true;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!windowVisible || !canPlay()) {
                pausePlayers();
            }
        }
    };

    public ToroContainerFinal(Context context) {
        super(context);
    }

    public ToroContainerFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(controller.wrap(adapter));
        controller.adapterSet();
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

    public void setHasLoadMore(boolean hasLoadMore) {
        controller.setHasLoadMore(hasLoadMore);
    }

    public void onLoadMoreComplete() {
        controller.onLoadMoreComplete();
    }

    public void setEmptyView(View emptyView) {
        controller.setEmptyView(emptyView);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Whether the rows may play now: true without a CheckListener.
     */
    public boolean canPlay() {
        return checkListener == null || checkListener.canPlay();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        controller.onScrolled(dx, dy);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        postCheck();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        postCheck();
    }

    /**
     * Leaving the screen pauses the rows; coming back lets the settled rows play again.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        if (windowVisible) {
            if (getScrollState() == SCROLL_STATE_IDLE) {
                onScrollStateChanged(SCROLL_STATE_IDLE);
            }
        } else {
            pausePlayers();
        }
    }

    private void postCheck() {
        removeCallbacks(checkTask);
        post(checkTask);
    }

    private void pausePlayers() {
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).isPlaying()) {
                ((ToroPlayer) holder).pause();
            }
        }
    }

    /**
     * Asked whether the rows may play.
     */
    public interface CheckListener {
        boolean canPlay();
    }
}
