/*
 * Shows one RcmdItemBean as a row with an avatar, a formatted ID and a nickname.
 * SubordinateChildItemView_ sets the three views after inflation.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.RcmdItemBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_child_subordinate_layout)
public class SubordinateChildItemView extends AutoRelativeLayout implements ItemBinder<RcmdItemBean> {
    @ViewById
    ImageView avatarView;
    @ViewById
    TextView uidText;
    @ViewById
    TextView titleText;

    public SubordinateChildItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(RcmdItemBean bean) {
        // No placeholder is set for a remote avatar. An empty or null URL loads the default
        // drawable directly.
        if (!TextUtils.isEmpty(bean.getHeadimgurl())) {
            Picasso.with(getContext())
                    .load(bean.getHeadimgurl())
                    .into(avatarView);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(avatarView);
        }

        // The ID uses a full-width colon and an mg prefix before the bean id, so id 42 shows as
        // ID：mg42.
        uidText.setText("ID：mg" + bean.getId());
        // The nickname goes into the view named titleText.
        titleText.setText(bean.getNickname());
    }

}
