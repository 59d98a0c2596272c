package com.sellero.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of RecyclerViewAdapterBase: keeps the row view typed as V.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }
}
