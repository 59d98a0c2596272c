/*
 * White header cell for a group member, built on the view_item_imchat_group_del_header_layout
 * layout. bind only shows the bean's avatar with rounded corners, loaded by Picasso into the
 * injected headerImage.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_imchat_group_del_header_layout)
public class IMChatGroupUserHeaderItemView
    extends AutoRelativeLayout
    implements ItemBinder<IMGroupUserInfoBean>
{
    @ViewById
    ImageView headerImage;

    public IMChatGroupUserHeaderItemView(Context context) {
        super(context);

        // The background is set here, so every instance is white regardless of the layout's own
        // background.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(IMGroupUserInfoBean data) {
        // An empty or null URL loads bg_img_default instead. Unlike the member row, the URL path
        // has no placeholder, so the image stays blank until loading finishes.
        if (!TextUtils.isEmpty(data.getImg())) {
            Picasso.with(getContext())
                .load(data.getImg())
                .transform(new RoundedCornersTransform(16))
                .into(headerImage);
        } else {
            Picasso.with(getContext())
                .load(R.mipmap.bg_img_default)
                .transform(new RoundedCornersTransform(16))
                .into(headerImage);
        }
    }
}
