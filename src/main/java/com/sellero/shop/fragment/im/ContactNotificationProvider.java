/*
 * Renders RongCloud contact notification messages (friend request, accepted, rejected) as centred
 * lines in a conversation, with no portrait or progress shown. newView builds each row and stores
 * a ViewHolder2 in the view's tag, which bindMessageView reads back, so binding depends on the row
 * coming from newView. The framework's generic callbacks cast the content to
 * ContactNotificationMessage and forward to the typed methods. bindMessageView and buildSummary
 * pick the same suffix from the operation, so the row and the conversation summary read alike. A
 * long press offers a one-item menu that deletes the message.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

/**
 * 联系人通知
 */
@ProviderTag(messageContent = ContactNotificationMessage.class,
        centerInHorizontal = true, showSummaryWithName = false, showProgress = false, showPortrait = false)
public class ContactNotificationProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View view, int i, MessageContent messageContent, UIMessage uiMessage) {
        bindMessageView(view, i, (ContactNotificationMessage) messageContent, uiMessage);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((ContactNotificationMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int i, MessageContent messageContent, UIMessage uiMessage) {
        onMessageClick(view, i, (ContactNotificationMessage) messageContent, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, MessageContent messageContent, UIMessage uiMessage) {
        showDeleteDialog(view, i, (ContactNotificationMessage) messageContent, uiMessage);
    }

    public void bindMessageView(View v, int position, ContactNotificationMessage message, UIMessage data) {
        // The tag was set in newView; a view not built there would have no holder here.
        ViewHolder2 holder = (ViewHolder2) v.getTag();
        if (message != null) {

            // The operation chooses the suffix: "AcceptResponse" gives the accepted text,
            // "RejectResponse" the rejected text, and any other value, null included because
            // TextUtils.equals compares nulls without throwing, reads as a new request; e.g.
            // message "X" with "AcceptResponse" shows "X同意加您为好友！".
            if (TextUtils.equals(message.getOperation(), "AcceptResponse")) {
                holder.messageText.setText(message.getMessage() + "同意加您为好友！");
            } else if (TextUtils.equals(message.getOperation(), "RejectResponse")) {
                holder.messageText.setText(message.getMessage() + "拒绝加您为好友！");
            } else {
                holder.messageText.setText(message.getMessage() + "请求加您为好友！");
            }

        }
    }

    /**
     * Same three-way choice as bindMessageView, so the two must be changed together; a null
     * message yields a null summary instead of text.
     */
    public Spannable buildSummary(ContactNotificationMessage message) {
        if (message != null) {

            if (TextUtils.equals(message.getOperation(), "AcceptResponse")) {
                return new SpannableString(message.getMessage() + "同意加您为好友！");
            } else if (TextUtils.equals(message.getOperation(), "RejectResponse")) {
                return new SpannableString(message.getMessage() + "拒绝加您为好友！");
            } else {
                return new SpannableString(message.getMessage() + "请求加您为好友！");
            }

        }
        return null;
    }

    public void onMessageClick(View view, int i, ContactNotificationMessage contactNotificationMessage, UIMessage uiMessage) {

    }

    public void showDeleteDialog(View view, int i, ContactNotificationMessage contactNotificationMessage, final UIMessage message) {
        // The menu has a single entry, so index 0 is the only choice that deletes.
        String[] items = {"删除消息"};

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Deletion goes by the id held in the UIMessage, not by the message content, and
                // the null callback means the result is not reported back here.
                if (which == 0)
                    /**
                     * 删除这条消息
                     */
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

            }
        }).show();
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_group_information_notification_message, null);
        ViewHolder2 holder = new ViewHolder2();
        holder.messageText = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets links inside the notification text respond to taps.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the text view so binding a recycled row needs no findViewById lookup.
     */
    private static class ViewHolder2 {
        TextView messageText;
    }

}
