/*
 * Relative layout sharing the single-expand setup of the frame and linear variants: attributes set
 * the helper's flag once, and the helper is refreshed on every child addition and on window
 * attach.
 */
package com.sellero.shop.view.expansionpanel.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ExpansionsViewGroupRelativeLayout extends AutoRelativeLayout {

    private final ExpansionHelper expansionHelper = new ExpansionHelper(this);

    public ExpansionsViewGroupRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ExpansionsViewGroupRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ExpansionsViewGroupRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Reads this class's own styleable set; index 0 is the single-expand flag, false when
            // unset, and a null array leaves the helper untouched.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpansionsViewGroupRelativeLayout);
            if (array != null) {
                expansionHelper.setSingleExpand(array.getBoolean(0, false));

                array.recycle();
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        expansionHelper.refresh();
    }

    /**
     * Attach can come after many addView calls made during inflation, so this gives one more
     * refresh once those children are in place.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expansionHelper.refresh();
    }
}
