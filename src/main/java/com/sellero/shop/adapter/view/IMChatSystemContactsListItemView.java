/*
 * Full-width white row for a phone-book contact found by search. bind stores the bean and fills
 * the avatar, name and ID text. Contacts with no account ID show their contact name and phone
 * number and hide the action button. Contacts with an ID show a green button that is enabled only
 * while is_friend is 0. Tapping it upserts the contact into the local LocalUserInfoDbModel_ table
 * as a non-friend and opens the add-friend message page through HybridJumper. The subclass calls
 * setupActions once after the views are injected, and bind may run many times afterwards.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.IMSearchSystemContactsUserInfoBean;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_im_friend_new_layout)
public class IMChatSystemContactsListItemView
        extends AutoRelativeLayout
        implements ItemBinder<IMSearchSystemContactsUserInfoBean>
{
    @ViewById
    ImageView avatarImage;
    @ViewById
    TextView nameText, idText;
    @ViewById
    Button stateButton;
    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * Set by each bind and read by the click listener, so the button always acts on the most
     * recently bound contact.
     */
    IMSearchSystemContactsUserInfoBean userInfo;

    public IMChatSystemContactsListItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Width MATCH_PARENT and height WRAP_CONTENT, so the row fills the list width and is as
        // tall as its content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @AfterViews
    void setupActions() {
        // Green fill, corner radius 10, no stroke; the enabled or disabled look differs only by
        // the text color that bind sets.
        stateButton.setBackgroundDrawable(DrawableBuilder
                .create()
                .solidColor(Color.parseColor("#09bb07"))
                .cornerRadius(10)
                .strokeWidth(0)
                .build());
        stateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Looks up an existing local row by uid. sqlEscapeString wraps the ID in SQL
                // quotes before it is put into the where clause; executeSingle returns null when
                // no row matches.
                LocalUserInfoDbModel_ user = (LocalUserInfoDbModel_) new com.activeandroid.query.Select()
                        .from(LocalUserInfoDbModel_.class)
                        .where("uid=" + DatabaseUtils.sqlEscapeString(userInfo.getId()))
                        .executeSingle();
                // No stored row for this uid, so a new model is created and the save below inserts
                // it.
                if (user == null) {
                    user = LocalUserInfoDbModel_.getInstance_(getContext());
                }
                // Any existing row is overwritten: name and image come from the search result,
                // remark and relationship are cleared and isFriend is set to "0".
                user.setUid(userInfo.getId());
                user.setName(userInfo.getNickname());
                user.setImgUrl(userInfo.getImg());
                user.setRemark("");
                user.setConnectionRelationship("");
                user.setIsFriend("0");
                user.save();

                // The page gets the contact's ID as objectId. The button is visible only when that
                // ID is non-empty, so a click always has one.
                OpenActivityModel jumpBean = new OpenActivityModel("bwsc://im_add_friend_message?objectId=" + userInfo.getId());
                HybridJumper.openActivity(getContext(), jumpBean);
            }
        });
    }

    @Override
    public void bind(IMSearchSystemContactsUserInfoBean userInfo) {
        this.userInfo = userInfo;
        String imgUrl = userInfo.getImg();
        // A null or empty image URL shows img_default instead.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext())
                    .load(R.drawable.img_default)
                    .into(avatarImage);
        } else {
            Picasso.with(getContext())
                    .load(imgUrl)
                    .into(avatarImage);
        }

        // An empty ID marks a contact with no account, shown by its phone-book name and number
        // with no button.
        if(TextUtils.isEmpty(userInfo.getId())) {
            nameText.setText(userInfo.getContactName());
            idText.setText(userInfo.getPhoneNumber());
            stateButton.setVisibility(GONE);

        } else {
            stateButton.setVisibility(VISIBLE);
            nameText.setText(userInfo.getNickname());
            // Accounts are shown by nickname, with the ID prefixed by "ID:mg".
            idText.setText("ID:mg" + userInfo.getId());
            // is_friend 0 gives an enabled "Add" button in white. Any other value gives a disabled
            // "Added" button in grey (#999999).
            if (userInfo.getIs_friend() == 0) {
                stateButton.setEnabled(true);
                stateButton.setText("添加");
                stateButton.setTextColor(Color.WHITE);
            } else {
                stateButton.setEnabled(false);
                stateButton.setText("已添加");
                stateButton.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
