package com.sellero.base.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tab bar: a radio group of tabs whose tab can be chosen by its position.
 */
public class AutoRadioGroup extends com.sellero.shop.view.AutoRadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the tab at {@code index}; an index out of range changes nothing.
     */
    public void setCurrentTab(int index) {
        if (index >= 0 && index < getChildCount()) {
            View tab = getChildAt(index);
            check(tab.getId());
        }
    }
}
