/*
 * Holder whose bind does nothing, so its row shows the inflated view unchanged.
 */
package com.sellero.shop.adapter.holder;

import android.view.View;

public class EmptyItemHolder extends BaseItemHolder {

    public EmptyItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {
    }
}
