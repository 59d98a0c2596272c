/*
 * Reads the context field each time a row is inflated, so code that reassigns that field changes
 * only rows created later. The list is the single data source: its size is the row count, and
 * position i binds element i. A tap is passed to onItemClick with the row's current position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from getLayoutId(viewType) and filled by
 * convert; a tap on a row calls onItemClick with its position.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter<T>.ItemHolder> {

    protected Context context;

    protected List<T> list;

    public SimpleRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
        // non-null list is kept as given, so later changes to it show once the adapter is
        // notified.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public abstract int getLayoutId(int viewType);

    protected abstract void convert(ItemHolder holder, T item);

    /**
     * Does nothing by default; subclasses override it to react to taps.
     */
    protected void onItemClick(int position, View v) {
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets the parent supply layout params, while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        convert(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than stored in the holder, because
                    // it changes as rows are inserted or removed.
                    int position = getAdapterPosition();
                    // NO_POSITION comes back for a row that has been removed or is awaiting
                    // layout, so the tap is dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(position, v);
                    }
                }
            });
        }
    }
}
