/*
 * Group header row with an icon, a title and a count. It is filled through bindData rather than
 * ItemBinder, because it takes an icon and two strings instead of a bean.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_group_subordinate_layout)
public class SubordinateGroupItemView extends AutoRelativeLayout {
    @ViewById
    TextView titleText;
    @ViewById
    TextView numsText;

    public SubordinateGroupItemView(Context context) {
        super(context);
    }

    /**
     * The icon is drawn at the left of the title at its intrinsic size, and 0 means no drawable.
     * nums is shown exactly as given, so callers format the count.
     */
    public void bindData(@DrawableRes int icon, String title, String nums) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        titleText.setText(title);
        numsText.setText(nums);
    }
}
