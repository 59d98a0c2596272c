/*
 * ViewHolder that keeps the row view with its concrete type V, so getView needs no cast.
 */
package com.sellero.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public BaseViewHolder(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }


}
