/*
 * Makes every child of the pull-to-refresh layouts carry margin-aware LayoutParams, so subclasses
 * can cast a child's params to MarginLayoutParams during layout.
 */
package com.ogow.libs.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base of the pull-to-refresh layouts: a view group whose children take margin layout params.
 */
public abstract class PtrFrameLayout extends ViewGroup {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class fail this check, so ViewGroup converts them through
        // generateLayoutParams(ViewGroup.LayoutParams) when the child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads width, height and margins from the child's XML attributes.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Layout params of the header and the content.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
