/*
 * Renders one friend row in a group-creation picker: a selection mark, an avatar and a display
 * name. The name prefers a remark stored in the local user table, then the remark on the bean,
 * then the nickname. The selection mark mirrors the bean's selected flag and is not toggled here.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_imchat_group_creat_layout)
public class IMChatContactsGroupCreatItemView extends AutoRelativeLayout implements ItemBinder<IMGetAllFriendsBean> {

    @ViewById
    ImageView avatarView;

    @ViewById
    ImageView selectedView;

    @ViewById
    TextView nameView;

    /**
     * Copy of the bean's selected flag from the most recent bind.
     */
    boolean selected = false;

    public IMChatContactsGroupCreatItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final IMGetAllFriendsBean data) {
        selected = data.isSelected();

        if (selected) {
            selectedView.setSelected(true);
        } else {
            selectedView.setSelected(false);
        }

        if (!TextUtils.isEmpty(data.getImg())) {
            Picasso.with(getContext()).load(data.getImg()).transform(new RoundedCornersTransform(16)).into(avatarView);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundedCornersTransform(16)).into(avatarView);
        }
        String name;
        if (TextUtils.isEmpty(data.getRemark())) {
            name = data.getNickname();
        } else {
            name = data.getRemark();
        }
        // Single quotes in the id are doubled to keep it inside the SQL literal. Example: with an
        // empty bean remark, nickname Ann and stored remark Boss, the row shows Boss; with no
        // stored row it shows Ann.
        LocalUserInfoDbModel_ user = new Select().from(LocalUserInfoDbModel_.class).where("uid='" + String.valueOf(data.getData()).replace("'", "''") + "'").executeSingle();
        String userName;
        if (user != null && !TextUtils.isEmpty(user.getRemark())) {
            userName = user.getRemark();
        } else {
            userName = name;
        }

        nameView.setText(userName);
    }

}
