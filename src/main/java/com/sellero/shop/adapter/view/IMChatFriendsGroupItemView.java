/*
 * Group header row for the friends list, pairing a group name that carries an open/closed arrow
 * with a member count. The fields are bound before setArrowDrawables runs. setExpanded flips
 * nameView's selected state, which picks between the two arrow images.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_group_yunchat_friends_layout)
public class IMChatFriendsGroupItemView extends AutoLinearLayout {

    @ViewById
    TextView nameView;

    @ViewById
    TextView numView;

    public IMChatFriendsGroupItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @AfterViews
    void setArrowDrawables() {
        // The arrow goes in the left slot only, with the other slots cleared.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                DrawableBuilder.create()
                        .selectedDrawable(getContext(), R.mipmap.icon_imchat_group_triangle_open)
                        .defaultDrawable(getContext(), R.mipmap.icon_imchat_group_triangle_close).build(),
                null, null, null);
    }

    /**
     * Unlike the contacts header, this count carries no icon.
     */
    public void bindData(String txtName, String txtNum) {
        nameView.setText(txtName);
        numView.setText(txtNum);
    }

    public void setExpanded(boolean expanded) {
        nameView.setSelected(expanded);
    }

}
