/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.fragment.ConversationListFragment): the signed-in
 * user's conversation list from the in-process store, refreshed on every change. Its URI names the
 * types shown: rong://<package>/conversationlist?<type>=<gathered>, where a gathered type shows as
 * one row with the summed unread count, or rong://<package>/subconversationlist?type=<type> for the
 * single conversations of one type. Row titles come from RongContext's user and group info. A row
 * click goes to the ConversationListBehaviorListener first, then clears the unread count and opens
 * the conversation's rong:// URI.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final Map<Conversation.ConversationType, Boolean> gatherStates = new LinkedHashMap<>();
    private ConversationListAdapter adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        gatherStates.clear();
        if (uri == null) {
            return;
        }
        if ("subconversationlist".equals(uri.getLastPathSegment())) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(uri.getQueryParameter("type"));
            if (type != null) {
                gatherStates.put(type, false);
            }
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(name);
            if (type != null) {
                gatherStates.put(type, Boolean.parseBoolean(uri.getQueryParameter(name)));
            }
        }
    }

    /** Whether the type shows as one gathered row. */
    public boolean getGatherState(Conversation.ConversationType type) {
        Boolean gathered = gatherStates.get(type);
        return gathered != null && gathered;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = onResolveAdapter(inflater.getContext());
        adapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View view, UIConversation conversation) {
                ConversationListFragment.this.onPortraitItemClick(view, conversation);
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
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
        if (adapter == null) {
            return;
        }
        Conversation.ConversationType[] types = gatherStates.keySet().toArray(new Conversation.ConversationType[0]);
        Map<Conversation.ConversationType, UIConversation> gathered = new LinkedHashMap<>();
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(types)) {
            Conversation.ConversationType type = conversation.getConversationType();
            UIConversation row = gathered.get(type);
            if (row != null) {
                row.setUnReadMessageCount(row.getUnReadMessageCount() + conversation.getUnreadMessageCount());
                continue;
            }
            row = new UIConversation(type, conversation.getTargetId());
            row.setUnReadMessageCount(conversation.getUnreadMessageCount());
            row.setTop(conversation.isTop());
            if (conversation.getLatestMessage() != null) {
                row.setMessageContent(conversation.getLatestMessage().getContent());
                row.setUIConversationTime(conversation.getLatestMessage().getSentTime());
            }
            if (getGatherState(type)) {
                row.setUIConversationTitle(type.getName());
                gathered.put(type, row);
            } else {
                row.setUIConversationTitle(titleOf(type, conversation.getTargetId()));
            }
            rows.add(row);
        }
        // Rows keep the order in which the store returns them; the top flag is recorded but does
        // not move pinned conversations first, as IMKit does.
        adapter.clear();
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
    }

    private static String titleOf(Conversation.ConversationType type, String targetId) {
        RongContext rongContext = RongContext.getInstance();
        if (rongContext == null) {
            return targetId;
        }
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = rongContext.getGroupInfoFromCache(targetId);
            return group == null || group.getName() == null ? targetId : group.getName();
        }
        UserInfo user = rongContext.getUserInfoFromCache(targetId);
        return user == null || user.getName() == null ? targetId : user.getName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = adapter.getItem(position);
        if (conversation == null) {
            return;
        }
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getActivity(), view, conversation)) {
            return;
        }
        conversation.setUnReadMessageCount(0);
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                conversation.getConversationTargetId(), null);
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversation.getConversationType().getName())
                .appendQueryParameter("targetId", conversation.getConversationTargetId())
                .appendQueryParameter("title", conversation.getUIConversationTitle()).build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void onPortraitItemClick(View view, UIConversation conversation) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null) {
            listener.onConversationPortraitClick(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId());
        }
    }
}
