/*
 * Lets a CardView use AutoLayout sizing. XML inflation creates AutoFrameLayout.LayoutParams for
 * each child, and the helper bound to this view adjusts the children from those params.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;

/**
 * CardView whose children get AutoFrameLayout.LayoutParams params built from their XML attributes.
 */
public class AutoCardView extends CardView {
	private final com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper =
			new com.zhy.autolayout.utils.AutoLayoutHelper(this);

	public AutoCardView(Context context) {
		super(context);
	}

	public AutoCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoFrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The adjustment runs before super.onMeasure so this pass measures the adjusted children;
		// it is skipped in the layout editor.
		if (!isInEditMode()) {
			autoLayoutHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
