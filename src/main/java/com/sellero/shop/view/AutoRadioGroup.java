/*
 * Brings AutoLayout to a RadioGroup. generateLayoutParams makes inflated children carry
 * AutoLayoutParams that hold the info read from their XML, and the helper reads that info when it
 * adjusts the children before each measure. Only the one- and two-argument constructors exist.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * RadioGroup whose inflated children get AutoLayoutParams. Outside the layout editor,
 * autoLayoutHelper.adjustChildren() is called before every measure.
 */
public class AutoRadioGroup extends RadioGroup {

	private com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper =
			new com.zhy.autolayout.utils.AutoLayoutHelper(this);

	public AutoRadioGroup(Context context) {
		super(context);
	}

	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adjusting first means RadioGroup's own measure already sees the changed child params.
		if (!isInEditMode()) {
			autoLayoutHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only delegates; the layout is RadioGroup's own.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public AutoLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoLayoutParams(getContext(), attrs);
	}

	/**
	 * Implements the helper's AutoLayoutParams interface so adjustChildren can get each child's
	 * info through getAutoLayoutInfo().
	 */
	public static class AutoLayoutParams extends RadioGroup.LayoutParams
			implements com.zhy.autolayout.utils.AutoLayoutHelper.AutoLayoutParams {

		private com.zhy.autolayout.AutoLayoutInfo autoLayoutInfo;

		public AutoLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Reads the AutoLayout info from the same attribute set the base constructor read.
			autoLayoutInfo = com.zhy.autolayout.utils.AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

		/**
		 * This and the two copy constructors leave autoLayoutInfo null, so getAutoLayoutInfo() returns null for
		 * params built in code.
		 */
		public AutoLayoutParams(int width, int height) {
			super(width, height);
		}

		public AutoLayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public AutoLayoutParams(MarginLayoutParams source) {
			super(source);
		}

		@Override
		public com.zhy.autolayout.AutoLayoutInfo getAutoLayoutInfo() {
			return autoLayoutInfo;
		}
	}
}
