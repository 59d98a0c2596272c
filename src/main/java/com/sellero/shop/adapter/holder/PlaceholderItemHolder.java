/*
 * Placeholder row holder; bind does nothing, leaving the inflated layout as it is.
 */
package com.sellero.shop.adapter.holder;

import android.view.View;

/***
 * 占位item
 */
public class PlaceholderItemHolder extends BaseItemHolder {

    public PlaceholderItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {
    }
}
