/*
 * Grid cell for a group's member list that draws one of three item kinds by the item's type. Type
 * 0 shows the member's avatar and display name, where a local remark outranks the chat nickname,
 * which outranks the plain nickname. Types 1 and 2 show fixed icons with an empty name.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_im_group_info_layout)
public class IMGroupInfoItemView extends AutoLinearLayout implements ItemBinder<IMGroupUserInfoBean> {

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView nameView;

    public IMGroupInfoItemView(@NonNull Context context) {
        super(context);
        // Children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void bind(IMGroupUserInfoBean item) {
        int type = item.getType();
        if (type == 0) {
            // An empty or null image URL loads the default image without the rounded-corner
            // transform.
            if (!TextUtils.isEmpty(item.getImg())) {
                Picasso.with(getContext())
                        .load(item.getImg())
                        .placeholder(R.mipmap.bg_img_default)
                        .transform(new RoundedCornersTransform(10))
                        .into(avatarView);
            } else {
                Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(avatarView);
            }
            // Name order: chat nickname if non-empty, else nickname, then a non-empty stored
            // remark wins; for example, chat nickname "", nickname "A" and remark "B" show "B".
            String nick = TextUtils.isEmpty(item.getChat_nickname()) ? item.getNickname() : item.getChat_nickname();
            // quotes are doubled so the uid stays a single SQL string literal
            LocalUserInfoDbModel_ localUser = (LocalUserInfoDbModel_) new Select().from(LocalUserInfoDbModel_.class)
                    .where("uid='" + String.valueOf(item.getUid()).replace("'", "''") + "'").executeSingle();
            // A missing row or an empty remark keeps the name chosen above.
            if (localUser != null && !TextUtils.isEmpty(localUser.getRemark())) {
                nick = localUser.getRemark();
            }
            nameView.setText(nick);

        } else if (type == 1) {
            Picasso.with(getContext()).load(R.mipmap.icon_group_chat_add).into(avatarView);
            // The name is cleared so a reused cell does not keep a member's name.
            nameView.setText("");
        } else if (type == 2) {
            Picasso.with(getContext()).load(R.mipmap.icon_group_chat_del).into(avatarView);
            // Any type other than 0, 1 or 2 leaves the image and text as they were.
            nameView.setText("");
        }
    }
}
