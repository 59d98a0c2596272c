/*
 * Makes a Toolbar follow AutoLayout, including the sizes of its title and subtitle text. At
 * construction it resolves both sizes in pixels from their text appearances, falls back to the
 * action bar overlay's size, and keeps UNSET where nothing resolves. On each measure outside the
 * layout editor it pushes those sizes, scaled by AutoUtils.getPercentHeightSize, into Toolbar's
 * private title and subtitle TextViews by reflection. It then lets the helper adjust the children
 * and measures. Children inflated into it get AutoLayoutParams.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import java.lang.reflect.Field;
import com.zhy.autolayout.utils.AutoUtils;

public class AutoToolbar extends Toolbar {

	private final com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper =
			new com.zhy.autolayout.utils.AutoLayoutHelper(this);

	/**
	 * Sentinel for a size that did not resolve; it also serves as the default passed to
	 * getDimensionPixelSize.
	 */
	private static final int UNSET = -1;

	/**
	 * Title size in pixels as resolved from the style, before AutoUtils scaling, or UNSET.
	 */
	private int titleTextSize;
	private int subtitleTextSize;

	public AutoToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The appearances come from attrs, then from the theme style named by defStyleAttr, then
		// from Widget_AppCompat_Toolbar; the AppCompat title and subtitle appearances are the
		// final defaults.
		TypedArray toolbar = context.obtainStyledAttributes(attrs,
				R.styleable.Toolbar, defStyleAttr, R.style.Widget_AppCompat_Toolbar);
		int titleTextAppearance = toolbar.getResourceId(
				R.styleable.Toolbar_titleTextAppearance, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
		int subtitleTextAppearance = toolbar.getResourceId(
				R.styleable.Toolbar_subtitleTextAppearance, R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle);
		titleTextSize = resolveTextSize(titleTextAppearance);
		subtitleTextSize = resolveTextSize(subtitleTextAppearance);

		// Fall back to the action bar theme overlay's text size if none is set
		TypedArray appCompatTheme = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AppCompatTheme, defStyleAttr, R.style.ThemeOverlay_AppCompat);
		// Reads ThemeOverlay_AppCompat_ActionBar itself as a text appearance, so if that style has
		// no pixel text size the value is UNSET and the fallback changes nothing.
		int actionBarTextAppearance = resolveTextSize(R.style.ThemeOverlay_AppCompat_ActionBar);

		if (titleTextSize == UNSET) {
			titleTextSize = actionBarTextAppearance;
		}
		if (subtitleTextSize == UNSET) {
			subtitleTextSize = actionBarTextAppearance;
		}
		toolbar.recycle();
		appCompatTheme.recycle();
	}

	public AutoToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.toolbarStyle);
	}

	/**
	 * Every constructor ends in the three-argument one, so the size lookup always runs. Here attrs
	 * is null and defStyleAttr is R.attr.toolbarStyle.
	 */
	public AutoToolbar(Context context) {
		this(context, null);
	}

	/**
	 * Returns R.styleable.TextAppearance_android_textSize in pixels. It returns UNSET when the
	 * appearance defines nothing there or when com.zhy.autolayout.utils.DimenUtils.isPxVal(value) returns false.
	 */
	private int resolveTextSize(int textAppearance) {
		int textSize = UNSET;
		TypedArray a = getContext().obtainStyledAttributes(textAppearance,
				R.styleable.TextAppearance);
		// The finally block recycles the array even when peekValue or the size lookup throws.
		try {
			TypedValue value = a.peekValue(R.styleable.TextAppearance_android_textSize);
			if (com.zhy.autolayout.utils.DimenUtils.isPxVal(value)) {
				textSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, UNSET);
			}
		} finally {
			a.recycle();
		}
		return textSize;
	}

	/**
	 * Called on every measure, so a title or subtitle set after construction gets its size on the
	 * next pass. An empty title or an UNSET size leaves that TextView as Toolbar styled it.
	 */
	private void applyTextSizes() {
		if (!TextUtils.isEmpty(getTitle()) && titleTextSize != UNSET) {
			setTextViewSize("mTitleTextView", titleTextSize);
		}
		if (!TextUtils.isEmpty(getSubtitle()) && subtitleTextSize != UNSET) {
			setTextViewSize("mSubtitleTextView", subtitleTextSize);
		}
	}

	private void setTextViewSize(String fieldName, int textSize) {
		try {
			// For an AutoToolbar instance, getSuperclass() is Toolbar, whose private fields are
			// read by name. Any failure is caught and printed, and that size is left unchanged.
			Field field = getClass().getSuperclass().getDeclaredField(fieldName);
			field.setAccessible(true);
			TextView textView = (TextView) field.get(this);
			if (textView != null){
				// Set in COMPLEX_UNIT_PX, so TextView applies no further density scaling to the
				// value from AutoUtils.getPercentHeightSize.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						AutoUtils.getPercentHeightSize(textSize));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Text sizes are set before the helper and super.onMeasure run, so this measure pass uses
		// them.
		if (!isInEditMode()) {
			applyTextSizes();
			autoLayoutHelper.adjustChildren();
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

	/**
	 * Same rule as AutoRadioGroup.AutoLayoutParams: only the XML constructor sets autoLayoutInfo,
	 * and the others leave getAutoLayoutInfo() returning null.
	 */
	public static class AutoLayoutParams extends Toolbar.LayoutParams
			implements com.zhy.autolayout.utils.AutoLayoutHelper.AutoLayoutParams {

		private com.zhy.autolayout.AutoLayoutInfo autoLayoutInfo;

		public AutoLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			autoLayoutInfo = com.zhy.autolayout.utils.AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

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
