/*
 * RecyclerView adapter base over an item list. onCreateViewHolder goes through buildViewHolder and
 * onCreateItemView to createItemView, and wraps the resulting view of type V in a BaseViewHolder.
 * Subclasses supply onBindViewHolder. setData and addData redraw all rows, while addItem notifies
 * only the inserted position.
 */
package com.sellero.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用的Adapter
 */

public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.Adapter {

    /**
     * After setData this is the caller's own list, so outside changes to it show up here without
     * any notification.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    /**
     * Builds the view of a new row; by default the one createItemView returns.
     */
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public BaseViewHolder<V> buildViewHolder(ViewGroup parent, int viewType) {
        V view = (V) onCreateItemView(parent, viewType);
        return new BaseViewHolder<V>(view);
    }

    public void setData(List<T> list) {
        // A null list is ignored, and the current data stays in place.
        if (list != null) {
            this.items = list;
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> list) {
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(int location, List<T> list) {
        if (list != null) {
            this.items.addAll(location, list);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        // For example, with 3 items the new one lands at index 3 and only position 3 is notified.
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(int position, T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(position, item);
        notifyItemInserted(position);
    }

    public List<T> getData() {
        return this.items;
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
