/*
 * Base for the RecyclerView holders in this package. Each subclass fills its views from a ListItem
 * in bind. The type tag and the position are set from outside and read by subclasses.
 */
package com.sellero.shop.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

    private String type;
    protected View rootView;
    /**
     * Set only through setPosition, not taken from the RecyclerView; holders that report their row
     * send this value, so it must be set before a click.
     */
    protected int position;

    public BaseItemHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public abstract void bind(ListItem item);

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
