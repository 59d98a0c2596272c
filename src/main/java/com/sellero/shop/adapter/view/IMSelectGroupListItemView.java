/*
 * Row for the group list: bind shows the group's image, rounded with a radius of 16 (the default
 * image when the URL is empty or null), and the group name. It also sets a click listener that,
 * when the RongIM instance exists, opens a group chat screen through HybridJumper with a
 * custom-scheme URI.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.item.IMChatMyGroupListItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_im_group_list_layout)
public class IMSelectGroupListItemView extends AutoRelativeLayout implements ItemBinder<IMChatMyGroupListItemBean> {

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView nameView;

    @ViewById
    TextView detailView;

    public IMSelectGroupListItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final IMChatMyGroupListItemBean item) {
        // An empty or null group image URL falls back to the default image, with the same
        // rounding.
        if (!TextUtils.isEmpty(item.getChat_img())) {

            Picasso.with(getContext())
                    .load(item.getChat_img())
                    .transform(new RoundedCornersTransform(16))
                    .into(avatarView);
        } else {

            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(16))
                    .into(avatarView);
        }

        String text = item.getChat_name();
        nameView.setText(text);

        // The listener captures this row's item, and each bind replaces the previous listener, so
        // a reused row opens the group it now shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no RongIM instance exists, the tap does nothing.
                if (RongIM.getInstance() != null) {
                    // The query carries the group conversation type name in lower case, the group
                    // id as it is, and the title passed through Uri.encode, so a name such as
                    // "A&B" becomes "A%26B" and cannot split the query.
                    OpenActivityModel model = new OpenActivityModel("bwsc://im_chat?" + "conversationType="
                            + Conversation.ConversationType.GROUP.getName().toLowerCase() + "&targetId="
                            + item.getChat_id() + "&title=" + Uri.encode(item.getChat_name()));
                    HybridJumper.openActivity(getContext(), model);
                }
            }
        });

    }
}
