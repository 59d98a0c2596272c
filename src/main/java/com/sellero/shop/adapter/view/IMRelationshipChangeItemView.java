/*
 * Plain row for the relationship-change list: a white row whose bind shows the item's name in
 * nameView.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_im_relationship_change_layout)
public class IMRelationshipChangeItemView extends AutoRelativeLayout implements ItemBinder<IMChatContactsListBean> {

    @ViewById
    TextView nameView;

    public IMRelationshipChangeItemView(Context context) {
        super(context);
        // The background colour is set in code as opaque white.
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void bind(IMChatContactsListBean item) {
        nameView.setText(item.getName());
    }
}
