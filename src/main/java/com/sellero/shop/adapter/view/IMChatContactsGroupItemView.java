/*
 * Group header row for the contacts list, showing a group name with an open/closed arrow and a
 * count with a caller-chosen icon. The fields must be bound before setArrowDrawables runs.
 * setExpanded only flips nameView's selected state, which switches between the two arrow images.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.TextView;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_group_yunchat_contacts_layout)
public class IMChatContactsGroupItemView extends AutoLinearLayout {

    @ViewById
    TextView nameView;

    @ViewById
    TextView numView;

    public IMChatContactsGroupItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @AfterViews
    void setArrowDrawables() {
        // The arrow goes in the left slot only; the other three slots are cleared.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                DrawableBuilder.create()
                        .selectedDrawable(getContext(), R.mipmap.icon_imchat_group_triangle_open)
                        .defaultDrawable(getContext(), R.mipmap.icon_imchat_group_triangle_close).build(),
                null, null, null);
    }

    public void bindData(String txtName, String txtNum, @DrawableRes int resId) {
        nameView.setText(txtName);
        numView.setText(txtNum);
        // Only the right-hand slot gets resId, and a resId of 0 leaves numView with no drawable at
        // all.
        numView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setExpanded(boolean expanded) {
        nameView.setSelected(expanded);
    }
}
