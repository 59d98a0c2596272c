/*
 * List row whose layout holds a single text view bound to nameText; ConfirmationItemView_ inflates
 * the layout and assigns the field.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

@org.androidannotations.annotations.EViewGroup(value = R.layout.view_item_confirmation_layout)
public class ConfirmationItemView extends AutoRelativeLayout {
    @org.androidannotations.annotations.ViewById
    TextView nameText;

    public ConfirmationItemView(Context context) {
        super(context);
    }

}
