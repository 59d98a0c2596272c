/*
 * Section-title row for the new-friends list: bind shows the item's nickname in titleView, which
 * the subclass sets from the tvTitle id after inflating.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_im_friend_new_title_layout)
public class IMFriendNewTitleItemView extends AutoRelativeLayout implements ItemBinder<IMFriendNewBean> {

    @ViewById
    TextView titleView;

    public IMFriendNewTitleItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(IMFriendNewBean item) {
        // Requires titleView to be bound first, which the subclass does on its first
        // onFinishInflate.
        titleView.setText(item.getNickname());
    }
}
