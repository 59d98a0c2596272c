/*
 * White list row for picking a group member, built on the view_item_imchat_group_creat_layout
 * layout. The subclass injects headerImage, selectedImage and nameText before bind runs. bind
 * copies the bean's selected flag onto selectedImage, loads the avatar with rounded corners and
 * shows the member's group nickname, or the plain nickname when that is empty.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_imchat_group_creat_layout)
public class IMChatGroupUserDelItemView
    extends AutoRelativeLayout
    implements ItemBinder<IMGroupUserInfoBean>
{
    @ViewById
    ImageView headerImage, selectedImage;
    @ViewById
    TextView nameText;

    /**
     * Holds the flag from the last bind; each bind overwrites it and nothing else in this class
     * reads it.
     */
    boolean selected = false;

    public IMChatGroupUserDelItemView(Context context) {
        super(context);

        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(IMGroupUserInfoBean data) {
        // Both branches set the state explicitly, so whatever a previous bind left on this view is
        // always overwritten.
        selected = data.isSelected();
        if(selected){
            selectedImage.setSelected(true);
        } else {
            selectedImage.setSelected(false);
        }

        // A null or empty image URL falls back to bg_img_default. Both paths apply
        // RoundedCornersTransform(16) so all avatars look alike, and the URL path also shows the
        // default image while loading.
        if (!TextUtils.isEmpty(data.getImg())) {
            Picasso.with(getContext())
                .load(data.getImg())
                .placeholder(R.mipmap.bg_img_default)
                .transform(new RoundedCornersTransform(16))
                .into(headerImage);
        } else {
            Picasso.with(getContext())
                .load(R.mipmap.bg_img_default)
                .transform(new RoundedCornersTransform(16))
                .into(headerImage);
        }

        // The group nickname wins when present; for example, chat_nickname "" and nickname "A"
        // shows "A".
        String name = TextUtils.isEmpty(data.getChat_nickname()) ? data.getNickname() : data.getChat_nickname();
        nameText.setText(name);
    }
}
