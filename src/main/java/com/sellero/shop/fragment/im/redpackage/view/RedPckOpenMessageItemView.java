/*
 * Shows a red-package-opened notice in a chat list: bind builds one sentence around a display name
 * and colors its last two characters red. The name belongs to the sender when the current user is
 * not the sender, and to the conversation target otherwise. It is read from the local user table,
 * preferring the remark, then the stored name, then the raw id.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.model.UIMessage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.red_message_layout)
public class RedPckOpenMessageItemView extends AutoLinearLayout implements ItemBinder<UIMessage> {

    @ViewById
    TextView messageText;


    public RedPckOpenMessageItemView(Context context) {
        super(context);
    }


    /**
     * Which name to show depends only on whether the logged-in uid equals the message's sender id.
     */
    @Override
    public void bind(UIMessage data) {

        // 判断一下
        if (!TextUtils.equals(AppGlobals.currentUser.getUid(), data.getSenderUserId())) {
            //  从数据库里面获取名字
            LocalUserInfoDbModel_ model = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class)
                    .where("uid=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.getSenderUserId()))).executeSingle();
            // Name fallback order: a non-empty remark, then the stored name, then the raw sender
            // id when no local row exists.
            String name;
            if (model != null) {
                if (TextUtils.isEmpty(model.getRemark())) {
                    name = model.getName();
                } else {
                    name = model.getRemark();
                }
            } else {
                name = data.getSenderUserId();
            }

            // With name "abc" the text is "abc领取了你的红包": length 10, so the red span covers indices
            // 8 to 10, the final "红包".
            SpannableString text = new SpannableString(name + "领取了你的红包");
            text.setSpan(new ForegroundColorSpan(0xFFFF0000), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageText.setText(text);
        } else {

            // Same lookup as above, but keyed on the target id, because here the current user sent
            // the message.
            LocalUserInfoDbModel_ model = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class)
                    .where("uid=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.getTargetId()))).executeSingle();
            String name;
            if (model != null) {
                if (TextUtils.isEmpty(model.getRemark())) {
                    name = model.getName();
                } else {
                    name = model.getRemark();
                }
            } else {
                name = data.getTargetId();
            }

            // 根据目标的名字
            SpannableString text = new SpannableString("你领取了" + name + "的红包");

            // With name "abc" the text is "你领取了abc的红包": length 10, so the span again covers the
            // last two characters.
            text.setSpan(new ForegroundColorSpan(0xFFFF0000), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageText.setText(text);

        }
    }
}
