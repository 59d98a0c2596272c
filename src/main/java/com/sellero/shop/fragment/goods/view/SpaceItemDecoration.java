/*
 * Item decoration that pads every item by space on the left, right and bottom, and pads the top
 * only for adapter position 0; e.g. with space 10, neighbouring items sit 10 apart.
 */
package com.sellero.shop.fragment.goods.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        if (parent.getChildAdapterPosition(view) == 0){
            outRect.top = space;
        }

    }

    public SpaceItemDecoration(int space) {
        this.space = space;
    }
}
