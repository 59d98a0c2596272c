/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.model.UIConversation): a row of a conversation
 * list: the conversation (or, when gathered, all conversations of one type), its title, unread count
 * and latest content.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private String title;
    private int unReadMessageCount;
    private boolean top;
    private MessageContent messageContent;
    private long sentTime;

    public UIConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        unReadMessageCount = count;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent content) {
        messageContent = content;
    }

    /**
     * The time is stored, but this stub has no getter for it, unlike IMKit's UIConversation, which
     * exposes getUIConversationTime.
     */
    public void setUIConversationTime(long time) {
        sentTime = time;
    }
}
