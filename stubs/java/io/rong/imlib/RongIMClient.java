/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.imlib.RongIMClient): a working IM client without a
 * server. All users of the process share one in-process message store. connect(token) signs in the
 * user the token names (the stand-in has no token server, so the token is the user id); messages a
 * user sends are kept in the sender's conversation and handed to the recipients' conversations
 * (private/system: the target user; group/discussion: every other user the store knows; chatroom:
 * the users who joined the room, not stored), counted as unread by their MessageTag. The connected
 * user receives them through the OnReceiveMessageListener; messages for a user who is not connected
 * wait and are delivered when that user connects. Callbacks arrive on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * No init(context, appKey) call is needed before connect in this stub, while Rong Cloud IMLib must
 * be initialised with an app key first.
 */
public class RongIMClient {

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        /**
         * This stub only ever reports CONNECTED and DISCONNECTED. Rong Cloud IMLib also reports
         * CONNECTING, network loss, kicks by another device and a bad token, and it has further
         * statuses not listed here.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {

        /** A message arrived; left is the number of messages still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    /**
     * Only four codes exist in this stub. Rong Cloud IMLib's ErrorCode has many more, for server,
     * network and permission failures.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "not connected"),
        NOT_IN_CHATROOM(23408, "not in chatroom"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /** One conversation of one user, with its messages oldest first. */
    private static class Box {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Box(ConversationType type, String targetId) {
            conversation = new Conversation(type, targetId);
        }
    }

    private static final Object LOCK = new Object();
    /** userId -> conversation key -> conversation. */
    private static final Map<String, Map<String, Box>> BOXES = new LinkedHashMap<>();
    /** Messages received while their user was not connected. */
    private static final Map<String, List<Message>> PENDING = new HashMap<>();
    private static final Map<String, Set<String>> CHATROOMS = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static int lastMessageId;

    private static final RongIMClient INSTANCE = new RongIMClient();

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                VoiceMessage.class, FileMessage.class, LocationMessage.class,
                ContactNotificationMessage.class, GroupNotificationMessage.class)) {
            registerMessageType(type);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> storeObservers = new CopyOnWriteArrayList<>();
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Signs in the user the token names; a user signed in before is signed out. */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.connectAs(token, callback);
    }

    /** Records a message type; it must carry a MessageTag and a (byte[]) constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        synchronized (LOCK) {
            TYPES.put(tag.value(), type);
        }
    }

    private void connectAs(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        List<Message> pending;
        synchronized (LOCK) {
            currentUserId = token;
            status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            userBoxes(token);
            pending = PENDING.remove(token);
        }
        // The status listener hears CONNECTED straight away. Rong Cloud IMLib first reports
        // CONNECTING while it reaches its server.
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            if (callback != null) {
                callback.onSuccess(token);
            }
        });
        if (pending != null) {
            int left = pending.size();
            for (Message message : pending) {
                deliver(message, --left);
            }
        }
        notifyStore();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        synchronized (LOCK) {
            if (currentUserId == null) {
                return;
            }
            currentUserId = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyStore();
    }

    public void logout() {
        // Here logout does exactly what disconnect does. In Rong Cloud IMLib, logout also stops
        // push notifications, while disconnect keeps them.
        disconnect();
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Told after every change of the store (the stand-in's IMKit refreshes from it). */
    public void addStoreObserver(Runnable observer) {
        storeObservers.add(observer);
    }

    public void removeStoreObserver(Runnable observer) {
        storeObservers.remove(observer);
    }

    /**
     * pushContent and pushData are ignored in this stub. Rong Cloud IMLib uses them for the push
     * notification shown to offline recipients.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        List<Message> deliveries = new ArrayList<>();
        synchronized (LOCK) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.IPC_DISCONNECT;
            } else if (message == null || message.getContent() == null || message.getConversationType() == null
                    || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (message.getConversationType() == ConversationType.CHATROOM
                    && !room(message.getTargetId()).contains(currentUserId)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                store(currentUserId, message, deliveries);
            }
        }
        final ErrorCode result = error;
        post(() -> {
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onError(message, result);
            } else {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
        for (Message delivery : deliveries) {
            deliver(delivery, 0);
        }
        if (error == null) {
            notifyStore();
        }
    }

    /** Keeps a sent message and hands copies to its recipients. Call with LOCK held. */
    private void store(String sender, Message message, List<Message> deliveries) {
        ConversationType type = message.getConversationType();
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        boolean persisted = type != ConversationType.CHATROOM && (flag & MessageTag.ISPERSISTED) != 0;
        message.setSenderUserId(sender);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        if (persisted) {
            message.setMessageId(++lastMessageId);
            add(sender, type, message.getTargetId(), message, false);
        }
        for (String recipient : recipients(sender, message)) {
            String key = isOneToOne(type) ? sender : message.getTargetId();
            Message copy = Message.obtain(key, type, copyOf(content, tag));
            copy.setSenderUserId(sender);
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setSentTime(message.getSentTime());
            if (persisted) {
                copy.setMessageId(++lastMessageId);
                add(recipient, type, key, copy, (flag & 2) != 0);
            }
            if (recipient.equals(currentUserId)) {
                deliveries.add(copy);
            } else if (persisted) {
                List<Message> waiting = PENDING.get(recipient);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    PENDING.put(recipient, waiting);
                }
                waiting.add(copy);
            }
        }
    }

    private static boolean isOneToOne(ConversationType type) {
        return type != ConversationType.GROUP && type != ConversationType.DISCUSSION
                && type != ConversationType.CHATROOM;
    }

    private Set<String> recipients(String sender, Message message) {
        Set<String> recipients = new HashSet<>();
        ConversationType type = message.getConversationType();
        if (type == ConversationType.CHATROOM) {
            recipients.addAll(room(message.getTargetId()));
        } else if (isOneToOne(type)) {
            recipients.add(message.getTargetId());
        } else {
            recipients.addAll(BOXES.keySet());
        }
        recipients.remove(sender);
        return recipients;
    }

    /** A copy rebuilt from the encoded content when its type is registered, else the same content. */
    private static MessageContent copyOf(MessageContent content, MessageTag tag) {
        Class<? extends MessageContent> type = tag == null ? null : TYPES.get(tag.value());
        if (type == null) {
            return content;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    private static void add(String user, ConversationType type, String targetId, Message message, boolean counted) {
        Box box = box(user, type, targetId, true);
        box.messages.add(message);
        box.conversation.setLatestMessage(message);
        if (counted) {
            box.conversation.setUnreadMessageCount(box.conversation.getUnreadMessageCount() + 1);
        }
    }

    private static Map<String, Box> userBoxes(String user) {
        Map<String, Box> boxes = BOXES.get(user);
        if (boxes == null) {
            boxes = new LinkedHashMap<>();
            BOXES.put(user, boxes);
        }
        return boxes;
    }

    private static Box box(String user, ConversationType type, String targetId, boolean create) {
        if (user == null || type == null || targetId == null) {
            return null;
        }
        Map<String, Box> boxes = create ? userBoxes(user) : BOXES.get(user);
        if (boxes == null) {
            return null;
        }
        String key = type.getValue() + ":" + targetId;
        Box box = boxes.get(key);
        if (box == null && create) {
            box = new Box(type, targetId);
            boxes.put(key, box);
        }
        return box;
    }

    private static Set<String> room(String roomId) {
        Set<String> members = CHATROOMS.get(roomId);
        if (members == null) {
            members = new HashSet<>();
            CHATROOMS.put(roomId, members);
        }
        return members;
    }

    /** The latest count messages of a conversation of the signed-in user, newest first. */
    public void getLatestMessages(ConversationType type, String targetId, int count,
                                  final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, false);
            if (box != null) {
                for (int i = box.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    result.add(box.messages.get(i));
                }
            }
        }
        success(callback, result);
    }

    /** The signed-in user's conversations of the given types, pinned first, then newest first. */
    public List<Conversation> getConversationList(ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, Box> boxes = currentUserId == null ? null : BOXES.get(currentUserId);
            if (boxes != null) {
                for (Box box : boxes.values()) {
                    if (wanted.isEmpty() || wanted.contains(box.conversation.getConversationType())) {
                        result.add(box.conversation.copy());
                    }
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(sentTime(b), sentTime(a));
        });
        return result;
    }

    private static long sentTime(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    /** Unread messages of the signed-in user in conversations of the given types (all when none). */
    public int getUnreadCount(ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        success(callback, getUnreadCount());
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, false);
            conversation = box == null ? null : box.conversation.copy();
        }
        success(callback, conversation);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, false);
            changed = box != null && box.conversation.getUnreadMessageCount() != 0;
            if (changed) {
                box.conversation.setUnreadMessageCount(0);
            }
        }
        success(callback, true);
        if (changed) {
            notifyStore();
        }
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, false);
            if (box != null) {
                box.messages.clear();
                box.conversation.setLatestMessage(null);
                box.conversation.setUnreadMessageCount(0);
            }
        }
        success(callback, true);
        notifyStore();
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (LOCK) {
            Map<String, Box> boxes = currentUserId == null ? null : BOXES.get(currentUserId);
            removed = boxes != null && type != null && boxes.remove(type.getValue() + ":" + targetId) != null;
        }
        success(callback, removed);
        notifyStore();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) {
            ids.add(id);
        }
        synchronized (LOCK) {
            Map<String, Box> boxes = currentUserId == null ? null : BOXES.get(currentUserId);
            if (boxes != null) {
                for (Box box : boxes.values()) {
                    Iterator<Message> iterator = box.messages.iterator();
                    while (iterator.hasNext()) {
                        if (ids.contains(iterator.next().getMessageId())) {
                            iterator.remove();
                        }
                    }
                    box.conversation.setLatestMessage(box.messages.isEmpty() ? null : box.messages.get(box.messages.size() - 1));
                }
            }
        }
        success(callback, true);
        notifyStore();
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus result;
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, false);
            result = box == null ? Conversation.ConversationNotificationStatus.NOTIFY : box.conversation.getNotificationStatus();
        }
        success(callback, result);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, true);
            if (box == null) {
                failure(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            box.conversation.setNotificationStatus(notificationStatus);
        }
        success(callback, notificationStatus);
        notifyStore();
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            Box box = box(currentUserId, type, targetId, true);
            if (box == null) {
                failure(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            box.conversation.setTop(isTop);
        }
        success(callback, true);
        notifyStore();
    }

    /** Joins a chat room; messageCount (earlier messages to fetch) has nothing to fetch here. */
    public void joinChatRoom(String roomId, int messageCount, final OperationCallback callback) {
        final boolean joined;
        synchronized (LOCK) {
            joined = currentUserId != null && !TextUtils.isEmpty(roomId);
            if (joined) {
                room(roomId).add(currentUserId);
            }
        }
        post(() -> {
            if (callback != null) {
                if (joined) {
                    callback.onSuccess();
                } else {
                    callback.onError(currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR);
                }
            }
        });
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        synchronized (LOCK) {
            if (currentUserId != null && roomId != null) {
                room(roomId).remove(currentUserId);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private void deliver(final Message message, final int left) {
        post(() -> {
            OnReceiveMessageListener listener = receiveListener;
            if (listener != null) {
                listener.onReceived(message, left);
            }
        });
    }

    private void notifyStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        post(() -> {
            ConnectionStatusListener listener = statusListener;
            if (listener != null) {
                listener.onChanged(newStatus);
            }
        });
    }

    private void notifyStore() {
        for (Runnable observer : storeObservers) {
            post(observer);
        }
    }

    private <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    private <T> void failure(final ResultCallback<T> callback, final ErrorCode errorCode) {
        if (callback != null) {
            post(() -> callback.onError(errorCode));
        }
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
