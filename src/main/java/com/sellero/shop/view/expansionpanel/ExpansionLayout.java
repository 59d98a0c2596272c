package com.sellero.shop.view.expansionpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel that shows its content when expanded and shrinks to no height when collapsed; listeners
 * hear every change of state.
 */
public class ExpansionLayout extends FrameLayout {

    private final List<Listener> listeners = new ArrayList<>();

    private boolean expanded = false;

    /**
     * Share of the content height shown: 1 when open, 0 when closed, in between while animating.
     */
    private float visibleFraction = 0f;

    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * visibleFraction));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Closes the panel, animated or at once; does nothing when it is already closed.
     */
    public void collapse(boolean animated) {
        if (expanded) {
            toggle(animated);
        }
    }

    /**
     * Opens the panel when it is closed and closes it when it is open.
     */
    public void toggle(boolean animated) {
        expanded = !expanded;
        float target = expanded ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            animator = ValueAnimator.ofFloat(visibleFraction, target);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    visibleFraction = (Float) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animator = null;
                }
            });
            animator.start();
        } else {
            visibleFraction = target;
            requestLayout();
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    public interface OnExpansionListener extends Listener {
    }
}
