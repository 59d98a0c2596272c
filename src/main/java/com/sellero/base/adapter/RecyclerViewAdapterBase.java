/*
 * Keeps a list of items for a RecyclerView, wraps each row view made by createItemView in a
 * ViewWrapper, and leaves binding to subclasses; setData and addData change the list and redraw
 * every row.
 */
package com.sellero.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are item views built by createItemView and wrapped in a
 * ViewWrapper; subclasses bind them in onBindViewHolder.
 */
public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    protected List<T> items = new ArrayList<T>();

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Final, so every holder wraps a view built by the subclass.
        return new ViewWrapper<V>(createItemView(parent, viewType));
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    public void setData(List<T> list) {
        if (list != null) {
            // The caller's list itself is kept, so later changes to it appear after the next
            // notify; passing null leaves the current data as it is.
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

    public List<T> getData() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
