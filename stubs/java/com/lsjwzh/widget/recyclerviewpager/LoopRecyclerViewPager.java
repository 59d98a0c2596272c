/*
 * Stand-in for RecyclerViewPager (com.lsjwzh.widget.recyclerviewpager): a RecyclerView that pages
 * one item at a time and loops: its adapter's items repeat without end in both directions.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public class LoopRecyclerViewPager extends RecyclerView {

    /** How many times the items repeat on each side of the start. */
    private static final int HALF_LOOPS = 10000;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Shows {@code adapter}'s items in an endless loop, starting at its first item; new data
     * starts at the first item again.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        LoopAdapter loop = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loop);
        if (loop != null) {
            loop.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    scrollToStart();
                }
            });
        }
        scrollToStart();
    }

    void scrollToStart() {
        Adapter adapter = getAdapter();
        if (adapter instanceof LoopAdapter) {
            int count = ((LoopAdapter) adapter).inner.getItemCount();
            super.scrollToPosition(count > 1 ? count * HALF_LOOPS : 0);
        }
    }

    /**
     * The item of the wrapped adapter now shown (the first visible page).
     */
    public int getCurrentPosition() {
        int position = RecyclerView.NO_POSITION;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            }
        } else if (getChildCount() > 0) {
            View first = getChildAt(0);
            position = getChildAdapterPosition(first);
        }
        Adapter adapter = getAdapter();
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof LoopAdapter)) {
            return position;
        }
        return ((LoopAdapter) adapter).actualPosition(position);
    }

    /**
     * Repeats the wrapped adapter's items; follows its changes.
     */
    static final class LoopAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        LoopAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        int actualPosition(int position) {
            int count = inner.getItemCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getItemCount() {
            int count = inner.getItemCount();
            return count > 1 ? count * HALF_LOOPS * 2 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(actualPosition(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, actualPosition(position));
        }
    }
}
