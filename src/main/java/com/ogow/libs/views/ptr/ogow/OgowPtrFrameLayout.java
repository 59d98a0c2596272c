/*
 * Lays a header above one content view and pushes both down by offset while the user pulls, asking
 * a handler whether a pull may start and telling it when a refresh begins. A downward move past
 * the touch slop is taken from the children only when no refresh is running and the handler allows
 * it. onTouchEvent then turns half the finger travel into the offset and tells each header how far
 * the pull has gone. Reaching the header's height starts a refresh at once with pullToRefresh,
 * otherwise on release; refreshComplete clears the flag, resets the headers and moves everything
 * back to the top.
 */
package com.ogow.libs.views.ptr.ogow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ogow.libs.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout: a header above one content view. Pulling the content down past the
 * header's height (or {@link #autoRefresh()}) starts a refresh through the handler;
 * {@link #refreshComplete()} hides the header again.
 */
public class OgowPtrFrameLayout extends PtrFrameLayout {

    private View header;
    private View content;
    private PtrHandler handler;
    private OgowPtrHandler ogowHandler;
    /**
     * Headers told of each stage; addPtrUIHandler keeps each one at most once.
     */
    private final List<OgowHeaderView> uiHandlers = new ArrayList<>();
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh;
    /**
     * Set from startRefresh until refreshComplete; while it is set, pulls are ignored and
     * autoRefresh does nothing.
     */
    private boolean refreshing;
    /**
     * True once the current gesture has been taken from the children; cleared on each down, up or
     * cancel.
     */
    private boolean dragging;
    private float downY;
    private int offset;
    /**
     * The platform's minimum move that counts as a drag, so small moves still reach the children.
     */
    private final int touchSlop;

    public OgowPtrFrameLayout(Context context) {
        this(context, null);
    }

    public OgowPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        // Index 0 puts the header first among the children, so content() picks the first other
        // child as the content.
        addView(header, 0, header.getLayoutParams() != null
                ? generateLayoutParams(header.getLayoutParams()) : generateDefaultLayoutParams());
    }

    public void addPtrUIHandler(OgowHeaderView handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /**
     * The same as {@link #addPtrUIHandler(OgowHeaderView)}.
     */
    public void attachHeader(OgowHeaderView header) {
        addPtrUIHandler(header);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setPtrHandler(OgowPtrHandler handler) {
        this.ogowHandler = handler;
    }

    /**
     * True: the refresh starts as soon as the pull passes the header's height, without waiting
     * for the finger to lift.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * True: the header stays shown while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public void autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        for (OgowHeaderView ui : uiHandlers) {
            ui.onUIRefreshComplete();
            ui.onUIReset();
        }
        setOffset(0);
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private boolean canRefresh() {
        // An OgowPtrHandler takes precedence over a PtrHandler, and with neither set no pull can
        // refresh.
        if (ogowHandler != null) {
            return ogowHandler.checkCanRefresh(this, content(), header);
        }
        return handler != null && handler.checkCanDoRefresh(this, content(), header);
    }

    private void startRefresh() {
        refreshing = true;
        for (OgowHeaderView ui : uiHandlers) {
            ui.onUIRefreshBegin();
        }
        // With keepHeaderWhenRefresh the content stays pushed down by the header's height so the
        // header shows; otherwise both go back to the top.
        setOffset(keepHeaderWhenRefresh ? headerHeight() : 0);
        if (ogowHandler != null) {
            ogowHandler.onRefreshBegin(this);
        } else if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    private void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Measures each visible child against the full specs, including its margins, which
                // needs the margin params that PtrFrameLayout ensures.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            int h = header.getMeasuredHeight();
            // The header's bottom edge sits at the content's top: with offset 0 it lies just above
            // the visible area, and it slides into view as offset grows.
            header.layout(left, top + offset - h, left + header.getMeasuredWidth(), top + offset);
        }
        View c = content();
        if (c != null) {
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            c.layout(cl, ct, cl + c.getMeasuredWidth(), ct + c.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop is taken, and only when the handler
                // allows it; upward moves stay with the children.
                if (!refreshing && ev.getY() - downY > touchSlop && canRefresh()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true asks for the rest of the gesture when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    return true;
                }
                // Half the finger travel gives the pull resistance: a 300 px drag gives an offset
                // of 150, which with a 120 px header is over the threshold.
                int pulled = (int) ((ev.getY() - downY) / 2);
                boolean over = pulled >= headerHeight();
                if (over && pullToRefresh) {
                    // The refresh starts mid-gesture, and the refreshing check above swallows the
                    // moves that follow.
                    dragging = false;
                    startRefresh();
                    return true;
                }
                for (OgowHeaderView ui : uiHandlers) {
                    ui.onUIPull(over);
                }
                setOffset(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!refreshing) {
                    // The headerHeight() > 0 check stops a layout without a measured header from
                    // refreshing on every release, since offset is never below 0.
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
