package com.sellero.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * RadioGroup whose inflated children get AutoLayoutParams. Outside the layout editor,
 * autoLayoutHelper.a() is called before every measure.
 */
public class AutoRadioGroup extends RadioGroup {

	private com.zhy.autolayout.c.a_2 autoLayoutHelper =
			new com.zhy.autolayout.c.a_2(this);

	public AutoRadioGroup(Context context) {
		super(context);
	}

	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isInEditMode()) {
			autoLayoutHelper.a();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public AutoLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoLayoutParams(getContext(), attrs);
	}

	public static class AutoLayoutParams extends RadioGroup.LayoutParams
			implements com.zhy.autolayout.c.a_2.a_3 {

		private com.zhy.autolayout.a_2 autoLayoutInfo;

		/**
		 * Only this constructor, used when params are inflated from XML, sets autoLayoutInfo.
		 */
		public AutoLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			autoLayoutInfo = com.zhy.autolayout.c.a_2.a(c, attrs);
		}

		/**
		 * This and the two copy constructors leave autoLayoutInfo null, so a() returns null for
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
		public com.zhy.autolayout.a_2 a() {
			return autoLayoutInfo;
		}
	}
}
