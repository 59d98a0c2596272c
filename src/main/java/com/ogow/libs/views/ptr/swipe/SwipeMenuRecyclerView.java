/*
 * A RecyclerView with nothing of its own; its three constructors pass straight to the superclass,
 * so it can be created in code or inflated from XML with or without a default style.
 */
package com.ogow.libs.views.ptr.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list whose rows are {@link SwipeHorizontalMenuLayout}s.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
