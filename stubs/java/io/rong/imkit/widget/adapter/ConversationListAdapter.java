/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.widget.adapter.ConversationListAdapter): the rows
 * of a conversation list. The default row is built in code: portrait, title with the latest
 * message's summary, and the unread count; subclasses may inflate their own row and fill the same
 * ViewHolder.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View view, UIConversation conversation);
    }

    public class ViewHolder {
        public View layout;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public ProviderContainerView contentView;
        public TextView unReadMsgCount;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountIcon;
        public ImageView unReadMsgCountRightIcon;
    }

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();
    private OnPortraitItemClick portraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<UIConversation> conversations) {
        items.addAll(conversations);
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        portraitItemClick = listener;
    }

    /** Position of the row of the given conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < items.size(); i++) {
            UIConversation item = items.get(i);
            if (item.getConversationType() == type && targetId != null && targetId.equals(item.getConversationTargetId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The row at the position, or null outside the list. */
    @Override
    public UIConversation getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    protected View newView(Context context, int position, ViewGroup parent) {
        // The row is built in code with a fixed 96-pixel portrait, where IMKit inflates its
        // conversation item layout; only layout, leftImageView, contentView, unReadMsgCount and
        // leftUnReadView are set, so subclasses reading the other ViewHolder fields get null here.
        LinearLayout row = new LinearLayout(context);
        ViewHolder holder = new ViewHolder();
        holder.layout = row;
        holder.leftImageView = new AsyncImageView(context);
        row.addView(holder.leftImageView, new LinearLayout.LayoutParams(96, 96));
        holder.contentView = new ProviderContainerView(context);
        row.addView(holder.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        holder.unReadMsgCount = new TextView(context);
        holder.leftUnReadView = holder.unReadMsgCount;
        row.addView(holder.unReadMsgCount);
        row.setTag(holder);
        return row;
    }

    protected void bindView(View view, int position, final UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null || data == null) {
            return;
        }
        if (holder.contentView != null) {
            if (holder.contentView.getChildCount() == 0) {
                holder.contentView.addView(new TextView(view.getContext()));
            }
            if (holder.contentView.getChildAt(0) instanceof TextView) {
                CharSequence summary = RongContext.getInstance() == null ? ""
                        : RongContext.getInstance().getContentSummary(data.getMessageContent());
                ((TextView) holder.contentView.getChildAt(0)).setText(data.getUIConversationTitle() + "\n" + summary);
            }
        }
        int unread = data.getUnReadMessageCount();
        if (holder.unReadMsgCount != null) {
            holder.unReadMsgCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
        if (holder.leftUnReadView != null) {
            holder.leftUnReadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
        if (holder.leftImageView != null) {
            holder.leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (portraitItemClick != null) {
                        portraitItemClick.onPortraitItemClick(v, data);
                    }
                }
            });
        }
    }
}
