/*
 * ExpandableListView that paints a copy of the current group's header fixed at the top, pushing it
 * up and fading it as the next group arrives. Its own scroll callback and every layout pass look
 * up the first visible position and ask the adapter, which must implement PinnedHeaderAdapter, for
 * a header state, then configure and place the header view. dispatchDraw paints that header over
 * the rows, and a tap inside it toggles the group. Expansion state lives in the adapter through
 * setGroupState, which both group-row clicks and header taps update.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的ExpandableListView
 */

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    private static final int MAX_ALPHA = 255;

    private View headerView;
    private int headerWidth;
    private int headerHeight;

    private boolean headerVisible;

    /**
     * Holds the last header state value seen in onLayout; it starts at -1 so the first state
     * computed always differs and lays out the header.
     */
    private int headerGroup = -1;

    /**
     * Set only through setAdapter; toggleGroup and onGroupClick use it directly, so an adapter
     * must be set before the user can tap.
     */
    private PinnedHeaderAdapter adapter;

    private float downX;
    private float downY;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initListeners();
    }

    public void setHeaderView(View view) {
        headerView = view;
        // The header is measured as a full-width, wrap-content list row; setting a zero
        // fading-edge length removes the list's edge fade.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    private void toggleGroup() {
        // The group owning the first visible row is the one shown in the pinned header.
        long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(packedPosition);

        // The adapter's state for the group decides the toggle: PINNED collapses it and records
        // GONE, anything else expands it and records PINNED. setSelectedGroup then brings that
        // group's row to the top.
        if (adapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_PINNED) {
            collapseGroup(groupPosition);
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.STATE_GONE);
        } else {
            expandGroup(groupPosition);
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.STATE_PINNED);
        }
        setSelectedGroup(groupPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!headerVisible) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A down inside the header's bounds at the top-left is consumed here, so the rows
                // underneath do not react to it.
                if (downX <= headerWidth && downY <= headerHeight) {
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
                float up_X = ev.getX();
                float up_Y = ev.getY();
                float deltaX = Math.abs(up_X - downX);
                float deltaY = Math.abs(up_Y - downY);
                // An up inside the header counts as a tap only if the down was inside it too and the
                // movement stays within the header's own size. Drags up to a full header width still count.
                if (downX <= headerWidth && downY <= headerHeight && up_X <= headerWidth && up_Y <= headerHeight
                        && deltaX <= headerWidth && deltaY <= headerHeight) {
                    // Both down and up must fall inside the header, and the movement must not
                    // exceed the header's size, for the tap to toggle.
                    if (headerView != null) {
                        toggleGroup();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter fails this cast with
        // ClassCastException.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The click toggles the adapter's state and the expansion together; returning true skips
        // the list's own expand and collapse, so the two stay in step.
        if (adapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_GONE) {
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.STATE_PINNED);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_PINNED) {
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.STATE_GONE);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is never added as a real child, so it is measured by hand here; its size
            // drives both layout and the touch bounds.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(packedPosition);
        int childPosition = getPackedPositionChild(packedPosition);

        // getHeaderState is only called here once an adapter has been set.
        int newStatus = this.adapter != null ? this.adapter.getHeaderState(groupPosition, childPosition) : this.headerGroup;
        // The header is laid out at the top again only when the state returned by the adapter
        // changes.
        if (this.headerView != null && this.adapter != null && newStatus != this.headerGroup) {
            this.headerGroup = newStatus;
            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
        }
        updateHeader(groupPosition, childPosition);
    }

    public void updateHeader(int groupPosition, int childPosition) {
        // With no header, no adapter or no groups, headerVisible is left as it was.
        if (this.headerView != null && this.adapter != null && ((ExpandableListAdapter) this.adapter).getGroupCount() != 0) {
            ((ExpandableListAdapter) this.adapter).getGroup(groupPosition);
            switch (adapter.getHeaderState(groupPosition, childPosition)) {
                case PinnedHeaderAdapter.STATE_GONE:
                    headerVisible = false;
                    break;
                case PinnedHeaderAdapter.STATE_PINNED:
                    adapter.configureHeader(headerView, groupPosition, childPosition, MAX_ALPHA);
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case PinnedHeaderAdapter.STATE_PUSHED_UP:
                    View firstView = this.getChildAt(0);
                    int bottom = firstView.getBottom();
                    int headerHeight = this.headerView.getHeight();
                    int y;
                    int alpha;
                    // 标题被下一组顶上去时，随位移渐隐
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = MAX_ALPHA;
                    }
                    this.adapter.configureHeader(this.headerView, groupPosition, childPosition, alpha);
                    if (this.headerView.getTop() != y) {
                        this.headerView.layout(0, y, this.headerWidth, this.headerHeight + y);
                    }
                    this.headerVisible = true;
            }

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.headerVisible) {
            // The header is drawn after the rows, so it covers them; it is drawn only while a
            // state other than GONE is active.
            drawChild(canvas, this.headerView, this.getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll updates the header for the first visible row, the same way onLayout does.
        long packedPosition = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packedPosition);
        int childPosition = getPackedPositionChild(packedPosition);
        this.updateHeader(groupPosition, childPosition);
    }

    /**
     * The header states are GONE (hidden), PINNED (at the top, fully opaque) and PUSHED_UP (offset
     * by the first row). getGroupState and setGroupState reuse GONE and PINNED to mean collapsed
     * and expanded.
     */
    public interface PinnedHeaderAdapter {
        int STATE_GONE = 0;
        int STATE_PINNED = 1;
        int STATE_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupState(int groupPosition, int state);

        int getGroupState(int groupPosition);
    }
}
