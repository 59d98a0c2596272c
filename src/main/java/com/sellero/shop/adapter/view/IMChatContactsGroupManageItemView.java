/*
 * Older swipe-to-reveal row for a contacts group name, built on SwipeMenuLayout with left swipe
 * enabled. bind writes the string into the name field and sets a fresh click listener on moreView
 * each time.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_imchat_contacts_group_manage_old_layout)
public class IMChatContactsGroupManageItemView extends SwipeMenuLayout
        implements ItemBinder<String> {

    @ViewById
    ImageView delView;

    @ViewById
    ImageView moreView;

    @ViewById
    EditText nameEdit;

    @ViewById
    Button deleteButton;

    public IMChatContactsGroupManageItemView(Context context) {
        super(context);
        // The swipe settings are fixed at construction, before the layout is inflated into the
        // view.
        setLeftSwipe(true);
        setIos(false);
        setSwipeEnable(true);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void bind(String data) {
        nameEdit.setText(data);

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
