/*
 * getItemOffsets reserves the gaps around each item, and onDraw paints a bar of the same height
 * into the gap below each visible child. Both use isLastRow with the adapter's item count, and
 * both skip the last row when showLastDivider is false.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid of spanCount columns (1 = a plain list); the gaps below the rows are painted
 * in the given colour. spacing is in dp.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;

    private final int spacing;

    private final Paint paint = new Paint();

    private boolean includeEdge = true;

    private boolean showLastDivider = true;

    public GridSpacingDecoration(Context context, int spanCount, int spacing, int color) {
        // The span count is kept at least 1, and spacing is converted from dp to pixels, rounded
        // to the nearest pixel.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = (int) (spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(color);
    }

    /**
     * With the edge included the outer columns also get spacing on their outer side.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    /**
     * Whether the last row gets a gap (and divider) below it.
     */
    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The column comes from the position alone, so every item must take exactly one cell.
        int column = position % spanCount;
        if (spanCount > 1) {
            if (includeEdge) {
                // Every column gets the same left-plus-right total, so cells stay equal in width;
                // e.g. with 3 columns and 30 px, left/right are 30/10, 20/20, 10/30 with the edge,
                // and 0/20, 10/10, 20/0 without.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
        } else if (includeEdge) {
            // A single column gets side spacing only when the edge is included; otherwise left and
            // right stay 0.
            outRect.left = spacing;
            outRect.right = spacing;
        }
        if (isLastRow(position, state.getItemCount()) && !showLastDivider) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || (!showLastDivider && isLastRow(position, state.getItemCount()))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(child.getLeft(), top, child.getRight(), top + spacing, paint);
        }
    }

    private boolean isLastRow(int position, int itemCount) {
        // The row count is rounded up: 7 items in 3 columns give 3 rows, so only position 6 is in
        // the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }
}
