/*
 * Inflates item_message_center for every row of a Type list, but convert binds nothing, so every
 * row shows the layout as inflated. Item clicks go straight to the base class.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.bean.Type;

import java.util.List;

public class MessageCenterAdapter extends SimpleRecyclerAdapter<Type> {

    CardView cardView;

    public MessageCenterAdapter(Context context, List<Type> list) {
        super(context, list);
    }

    /**
     * Empty, so no item data reaches the row view.
     */
    @Override
    protected void convert(SimpleRecyclerAdapter<Type>.ItemHolder holder, Type type) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message_center;
    }

    @Override
    protected void onItemClick(int position, View v) {
        super.onItemClick(position, v);
    }
}
