/*
 * Renders one row of the user's group chats and opens the group conversation on tap. Each bind
 * loads the avatar and upserts the group into the local group table, keyed by chat_id. It pushes
 * the same name and image into RongIM's group info cache, then shows the name. Last, it installs a
 * click listener that builds an im_chat link and hands it to HybridJumper.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.item.IMChatMyGroupListItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_im_group_list_layout)
public class IMChatGroupListItemView extends AutoRelativeLayout implements ItemBinder<IMChatMyGroupListItemBean> {

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView nameView;

    public IMChatGroupListItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final IMChatMyGroupListItemBean data) {

        // An empty or null image URL falls back to the bundled default image, with the same
        // rounded-corner transform.
        if (!TextUtils.isEmpty(data.getChat_img())) {
            Picasso.with(getContext()).load(data.getChat_img()).transform(new RoundedCornersTransform(16)).into(avatarView);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundedCornersTransform(16)).into(avatarView);
        }
        // Single quotes in the chat id are doubled so it stays one SQL string literal.
        LocalGroupInfoDbModel_ groupInfo = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id='" + String.valueOf(data.getChat_id()).replace("'", "''") + "'").executeSingle();
        // When no row is stored yet, a new instance is filled and saved below, so binding also
        // inserts groups not yet stored.
        if (groupInfo == null) {
            groupInfo = LocalGroupInfoDbModel_.getInstance_(getContext());
        }
        groupInfo.setChatImg(data.getChat_img());
        groupInfo.setChatName(data.getChat_name());
        groupInfo.setChatId(data.getChat_id());
        // After saving, the cache refresh passes a null Uri when the image is empty rather than
        // parsing an empty string.
        groupInfo.save();

        /*刷新群组信息缓存*/
        RongIM.getInstance().refreshGroupInfoCache(new Group(data.getChat_id(), data.getChat_name(),
                (TextUtils.isEmpty(data.getChat_img())) ? null : Uri.parse(data.getChat_img())));


        final String chat_name = data.getChat_name();
        nameView.setText(chat_name);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened only when RongIM has an instance; otherwise taps do nothing.
                if (RongIM.getInstance() != null) {


                    // The link carries the lower-cased GROUP type name, the chat id and the title.
                    // Only the title is URL-encoded: chat id 42 with the name A B gives
                    // targetId=42&title=A%20B.
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://im_chat?conversationType=" + Conversation.ConversationType.GROUP.getName().toLowerCase() + "&targetId=" + data.getChat_id() + "&title=" + Uri.encode(data.getChat_name()));
                    HybridJumper.openActivity(getContext(), openActivityModel);
                }


            }
        });

    }
}
