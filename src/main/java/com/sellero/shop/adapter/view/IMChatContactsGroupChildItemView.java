/*
 * Renders one contact row in an expandable contacts list: a Picasso-loaded avatar, a display name,
 * and a preview of the latest private message, which RongIM fetches asynchronously. bind picks the
 * remark over the nickname and copies a non-empty remark into the matching local user row. It then
 * clears the preview and starts the message query. A per-bind token, stored as the preview view's
 * tag, lets the callback drop results that arrive after the row has been rebound to another
 * contact.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_child_imchat_contacts_group_layout)
public class IMChatContactsGroupChildItemView extends AutoRelativeLayout
        implements ItemBinder<IMChatContactsListInfoBean> {

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView nameView;

    @ViewById
    TextView messageView;

    public IMChatContactsGroupChildItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final IMChatContactsListInfoBean data) {

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the bundled
        // default image; both paths apply the same rounded-corner transform.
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
        // Looks up the local user row by uid. Single quotes in the id are doubled so the value
        // stays one SQL string literal, e.g. o'k becomes 'o''k'.
        LocalUserInfoDbModel_ user = new Select().from(LocalUserInfoDbModel_.class).where("uid='" + String.valueOf(data.getData()).replace("'", "''") + "'").executeSingle();
        // Only an existing row with a non-empty incoming remark is updated. No row is created
        // here, and an empty incoming remark never overwrites a stored one.
        if (user != null && !TextUtils.isEmpty(data.getRemark())) {
            user.setRemark(data.getRemark());
            user.save();
        }
        nameView.setText(name);

        // A fresh object is made per bind and compared by reference in onSuccess. For example,
        // bind(A) then bind(B) leaves B's token in the tag, so A's late result returns early.
        final Object token = new Object();
        messageView.setTag(token);
        // Cleared before the query starts so the previous contact's preview never shows while the
        // new result is pending.
        messageView.setText("");

        //获取最后一条消息
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, data.getData(), 1, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (messageView.getTag() != token) {
                    return;
                }
                // The callback result is untyped and is cast to the message list the query yields;
                // with a requested count of 1, only index 0 is read.
                showLatest((List<Message>) o);
            }

            // Text messages show their body, and voice, image, location and file messages each
            // show a fixed bracketed label. Any other content type, or a null or empty list,
            // leaves the preview blank.
            public void showLatest(List<Message> list) {
                if (list != null && !list.isEmpty()) {
                    MessageContent content = list.get(0).getContent();
                    if (content instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) content;
                        messageView.setText(textMessage.getContent());

                    } else if (content instanceof VoiceMessage) {
                        messageView.setText("[语音]");

                    } else if (content instanceof ImageMessage) {
                        messageView.setText("[图片]");

                    } else if (content instanceof LocationMessage) {
                        messageView.setText("[位置]");

                    } else if (content instanceof FileMessage) {
                        messageView.setText("[文件]");

                    } else {
                        messageView.setText("");
                    }
                } else {
                    messageView.setText("");
                }
            }

            // On error the preview stays empty, as cleared at bind.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


    }

}
