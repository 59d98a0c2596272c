/*
 * getItemOffsets reserves the gaps. onDraw fills the gap to the right of each visible child in
 * horizontal mode and the gap below it otherwise; in the all-sides mode the side and top gaps stay
 * unpainted.
 */
package com.sellero.shop.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space px around list items, painted in the given colour. With the orientation argument
 * (LinearLayoutManager.VERTICAL or HORIZONTAL) only the gap between items along that direction is
 * left.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private final Paint paint = new Paint();

    private final int orientation;

    public SpaceItemDecoration(int space, int color) {
        // -1 matches neither VERTICAL nor HORIZONTAL, which selects the all-sides mode.
        this(space, color, -1);
    }

    public SpaceItemDecoration(int space, int color, int orientation) {
        this.space = space;
        this.orientation = orientation;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets the gap below it.
            outRect.bottom = space;
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only the first item gets a top gap; every other item's top is the gap below the item
            // before it, so items stay one space apart.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0 is fully transparent, so nothing is drawn; the same holds when there is no
        // space.
        if (paint.getColor() == 0 || space <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }
}
