/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.widget.adapter.MessageListAdapter): the messages
 * of a conversation page, oldest first. A message whose content has a registered template is drawn
 * by that MessageProvider; any other shows its summary as text.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<UIMessage> messages) {
        items.addAll(messages);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // This stub ignores convertView and builds a new view for every row, where IMKit's adapter
        // reuses recycled rows.
        UIMessage message = getItem(position);
        RongContext rongContext = RongContext.getInstance();
        IContainerItemProvider.MessageProvider provider = rongContext == null ? null
                : rongContext.getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            View view = provider.newView(context, parent);
            provider.bindView(view, position, message.getContent(), message);
            return view;
        }
        TextView text = new TextView(context);
        CharSequence summary = rongContext == null ? "" : rongContext.getContentSummary(message.getContent());
        text.setText(message.getSenderUserId() + ": " + summary);
        return text;
    }
}
