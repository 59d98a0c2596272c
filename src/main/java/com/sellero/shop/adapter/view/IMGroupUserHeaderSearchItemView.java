/*
 * Search header row for the group member list: bind sets a fixed title text and a click listener
 * that only shows a short toast; the bound item is not read.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_im_group_del_header_search_layout)
public class IMGroupUserHeaderSearchItemView extends AutoRelativeLayout implements ItemBinder<IMGroupUserInfoBean> {

    @ViewById
    TextView titleView;

    public IMGroupUserHeaderSearchItemView(Context context) {
        super(context);
        // The white background is set in code, not by the layout.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(IMGroupUserInfoBean item) {
        titleView.setText("搜索");
        // A new listener replaces the old one on each bind, so repeat binds do not stack handlers.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "点击了搜索", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
