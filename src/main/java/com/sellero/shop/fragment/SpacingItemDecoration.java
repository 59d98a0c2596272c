/*
 * Gives every RecyclerView item the same gap on all four sides. Neighbouring items end up 2 ×
 * spacing apart; with spacing 8, that is 16 between items and 8 at the outer edges.
 */
package com.sellero.shop.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The value is applied as-is, in pixels, to each side, for every item.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }

}
