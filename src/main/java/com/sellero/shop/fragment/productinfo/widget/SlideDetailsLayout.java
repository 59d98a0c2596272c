/*
 * Keeps a single offset that onLayout turns into the children's tops, so moving the panels always
 * means changing offset and calling requestLayout. onInterceptTouchEvent decides whether a
 * vertical drag belongs to the layout, onTouchEvent then moves offset with the finger, and on
 * release it hands the target state to animateTo. setDetailsOpen uses the same animateTo path, and
 * only an animation that ends without being cancelled changes status and notifies the listener, so
 * status lags behind the panels while they move.
 */
package com.sellero.shop.fragment.productinfo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two panels stacked vertically: the product overview (first child) and its details (second
 * child). Dragging up at the end of the overview slides the details in (OPEN); dragging down at
 * the top of the details slides them out again (CLOSE). A drag past a fifth of the height
 * switches, a shorter one springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * With a 1000 px tall layout, a drag must move offset by more than 200 px to switch state.
     */
    private static final float SWITCH_FRACTION = 0.2f;
    private static final long ANIMATION_MILLIS = 300;

    /**
     * Pixels the finger must move before the layout may take a drag, so taps and small moves still
     * reach the children.
     */
    private final int touchSlop;
    private OnSlideDetailsListener listener;
    private Status status = Status.CLOSE;
    /**
     * How far the panels are moved up: 0 shows the overview, the height shows the details.
     */
    private float offset;
    /**
     * Finger position and offset at ACTION_DOWN; offset during a drag is computed from these
     * rather than added up move by move.
     */
    private float downY;
    private float downOffset;
    /**
     * Set once the layout claims a gesture; returning it from onInterceptTouchEvent routes the
     * following events to onTouchEvent.
     */
    private boolean dragging;
    /**
     * The slide in progress, kept so that a new slide can cancel it.
     */
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the details in ({@code true}) or out ({@code false}).
     */
    public void setDetailsOpen(boolean open) {
        // Starts from the current offset, so asking for the current state just settles the panels
        // there without notifying the listener.
        animateTo(open ? Status.OPEN : Status.CLOSE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets exactly the layout's own size whatever the parent's spec mode, so each
        // panel fills one full height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children stack down from -offset: with height 1000 and offset 400 the overview spans
        // -400..600 and the details 600..1600. Children past the second are measured but never
        // placed.
        int top = (int) -offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // From CLOSE only an upward drag is taken, and only once the overview can't
                    // scroll further down; from OPEN only a downward drag once the details are at
                    // their top. Any other drag stays with the children.
                    if (status == Status.CLOSE && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                        dragging = true;
                    } else if (status == Status.OPEN && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offset follows the finger and is clamped to 0..height; from downOffset 0, a
                // finger 150 px higher gives offset 150.
                offset = Math.max(0, Math.min(getHeight(), downOffset - (event.getY() - downY)));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only this gesture's movement counts: with height 1000 and status CLOSE, ending
                // at offset 250 opens, while ending at 150 springs back to 0.
                float moved = Math.abs(offset - downOffset);
                boolean switchOver = moved > getHeight() * SWITCH_FRACTION;
                if (status == Status.CLOSE) {
                    animateTo(switchOver ? Status.OPEN : Status.CLOSE);
                } else {
                    animateTo(switchOver ? Status.CLOSE : Status.OPEN);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void animateTo(final Status target) {
        if (animator != null) {
            animator.cancel();
        }
        // The end is taken from the height when the slide starts.
        float end = target == Status.OPEN ? getHeight() : 0;
        // Starting at the current offset lets a slide pick up smoothly after a drag or a cancelled
        // slide.
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also triggers onAnimationEnd, so without this flag a replaced slide would
            // still set status to its old target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                Status previous = status;
                status = target;
                // Spring-backs leave status unchanged, so the listener hears only real switches.
                if (previous != target && listener != null) {
                    listener.onStatusChanged(target);
                }
            }
        });
        animator.start();
    }
}
