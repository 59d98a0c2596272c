/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.fragment.ConversationFragment): the page of one
 * conversation, named by its URI (rong://<package>/conversation/<type>?targetId=..&title=..). It
 * lists the conversation's messages from the in-process store (refreshed on every change), marks
 * them read while shown, sends the text typed in its RongExtension as a TextMessage, and offers the
 * plugins of the registered extension modules. Message clicks go to the ConversationBehaviorListener
 * first, then to the message's provider.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (uri != null) {
            conversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            setUri(getActivity().getIntent().getData());
        }
        Context context = inflater.getContext();
        // The view tree is built in code here, a ListView above a RongExtension, with no layout
        // resource, where IMKit inflates its own conversation layout.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RongExtension extension = new RongExtension(context);
        extension.setPlugins(this, conversationType);
        extension.setOnSendListener(new RongExtension.OnSendListener() {
            @Override
            public void onSend(String text) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, new TextMessage(text)),
                        null, null, null);
            }
        });
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().addChangeObserver(refresh);
        }
        refresh();
    }

    @Override
    public void onPause() {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().removeChangeObserver(refresh);
        }
        super.onPause();
    }

    private void refresh() {
        if (adapter == null || conversationType == null || targetId == null) {
            return;
        }
        // This stub loads every stored message of the conversation in one call by passing
        // Integer.MAX_VALUE, then reverses them to show oldest first, where IMKit pages through
        // the history one batch at a time.
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<UIMessage> rows = new ArrayList<>();
                        for (Message message : messages) {
                            rows.add(new UIMessage(message));
                        }
                        Collections.reverse(rows);
                        adapter.clear();
                        adapter.addCollection(rows);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIMessage message = adapter.getItem(position);
        RongContext rongContext = RongContext.getInstance();
        if (message == null || rongContext == null) {
            return;
        }
        RongIM.ConversationBehaviorListener listener = rongContext.getConversationBehaviorListener();
        if (listener != null && listener.onMessageClick(getActivity(), view, message.getMessage())) {
            return;
        }
        IContainerItemProvider.MessageProvider provider = rongContext.getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            provider.onItemClick(view, position, message.getContent(), message);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UIMessage message = adapter.getItem(position);
        RongContext rongContext = RongContext.getInstance();
        if (message == null || rongContext == null) {
            return true;
        }
        RongIM.ConversationBehaviorListener listener = rongContext.getConversationBehaviorListener();
        if (listener != null && listener.onMessageLongClick(getActivity(), view, message.getMessage())) {
            return true;
        }
        IContainerItemProvider.MessageProvider provider = rongContext.getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            provider.onItemLongClick(view, position, message.getContent(), message);
        }
        return true;
    }
}
