/*
 * Avatar cell in the header strip of the group-create picker: bind loads the friend's image URL,
 * or the default image when it is empty or null. Both paths apply a rounded-corner transform of
 * 16, so every cell looks the same.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_imchat_group_del_header_layout)
public class IMSelectGroupCreateHeaderItemView extends AutoRelativeLayout implements ItemBinder<IMGetAllFriendsBean> {

    @ViewById
    ImageView avatarView;

    public IMSelectGroupCreateHeaderItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(IMGetAllFriendsBean item) {

        // An empty or null URL falls back to the bundled default image.
        if (!TextUtils.isEmpty(item.getImg())) {

            Picasso.with(getContext())
                    .load(item.getImg())
                    .transform(new RoundedCornersTransform(16))
                    .into(avatarView);
        } else {

            // Unlike the group-info cell, the default image is rounded here as well.
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(16))
                    .into(avatarView);
        }
    }
}
