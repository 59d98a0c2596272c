/*
 * Turns incoming chat-room text messages into listener callbacks. start() builds a single dispatch
 * action, creates the shared PublishSubject once and subscribes the action to it through
 * LiveRxHelper.subscribeTextMessages, which converts each TextMessage to a LiveMessageEntity on
 * the main thread. onMessage() and pushTextMessage() feed the subject only while that subscription
 * is live. stop() ends the subscription and clears the listener. start() must therefore run before
 * any message is forwarded.
 */
package com.sellero.shop.live.chat;

import com.sellero.shop.live.contract.LiveMessageListener;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.util.Logger;
import com.ogow.libs.util.StringUtils;

import rx.Subscription;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class LiveChatManager {
     private LiveMessageListener listener;


    /**
     * Created by the first start() and kept by stop(), so a later start() subscribes again to the
     * same subject.
     */
    private rx.subjects.PublishSubject<TextMessage> messageSubject;
    /**
     * Assigned together with messageSubject in start(), which is why the messageSubject null check
     * in onMessage() and pushTextMessage() also keeps them from dereferencing a null subscription.
     */
    private Subscription subscription;
    /**
     * Created lazily on the first getInstance() call and kept afterwards; there is no locking
     * around the null check.
     */
    private static LiveChatManager instance;

    public static LiveChatManager getInstance() {
        if (null == instance) {
            instance = new LiveChatManager();
        }
        return instance;
    }


    /**
     * The action is built before subscribing because subscribeTextMessages needs it as its
     * consumer; the listener is read only when a message is dispatched, not captured here.
     */
    public void start(LiveMessageListener listener) {
           initEntityAction();
           setListener(listener);
        if (null == messageSubject) {
           messageSubject = LiveRxHelper.createTextSubject();
        }
        subscription = LiveRxHelper.subscribeTextMessages(messageSubject, entityAction);
    }
    public void setListener(LiveMessageListener listener) {
        this.listener = listener;
    }



    /**
     * Built once and reused by every start(); it reads the listener field at each message, so
     * setListener() changes the target without resubscribing.
     */
    private rx.functions.Action1<LiveMessageEntity> entityAction;


    private void initEntityAction() {
        if (null == entityAction) {
            entityAction = new rx.functions.Action1<LiveMessageEntity>() {
                @Override
                public void call(LiveMessageEntity entity) {
                    dispatch(entity);
                }

                // Logs the content, then drops the entity if there is no listener or no extra tag,
                // and otherwise calls exactly one listener method: the first matching check wins,
                // and an extra that matches none is ignored.
                public void dispatch(LiveMessageEntity entity) {
                    String msg= "message empty";
                    if(entity != null && !StringUtils.isEmpty(entity.content)){
                        msg = entity.content;
                    }
                    Logger.logVerbose("RECIEVERMESSAGE", msg);

                    // Messages arriving after stop() end here, because stop() sets the listener to
                    // null.
                    if (listener == null) {
                        Logger.logDebug("LiveRecieverMessage", "callback is null");
                        return;
                    }

                    // A null entity comes from the mapping in LiveRxHelper, which yields null when
                    // a TextMessage lacks content or extra.
                    if (entity == null || StringUtils.isEmpty(entity.extra)) {
                        return;
                    }

                    Logger.logInfo("RECIEVERMESSAGE", entity.extra);

                    // Only this tag is compared by equality; the later checks use contains(). For
                    // example, createTextWithTag sends the extra "content5" for level "5", which
                    // fails this check and is routed to onLike by the CONTENT check below.
                    if (entity.extra.equals(LiveMessageSender.JOIN_CHATROOM)) {
                        listener.onChat(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.GENERAL_JOIN)) {
                        listener.onGift(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CONTENT)) {
                        listener.onLike(entity);
                        return;
                    }
                    // Reached only when the extra holds none of the earlier tags but does contain
                    // "level".
                    if (entity.extra.contains("level")) {
                        listener.onLike(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.HOST_END_LIVE)) {
                        listener.onEnter(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.HOST_ENTER_BACK)) {
                        listener.onFollow(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CHATROOM_GIFT_PRO)) {
                        listener.onShare(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CHATROOM_KICK_OUT)) {
                        listener.onOrder(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CHATROOM_SECRET_AT)) {
                        listener.onNotice(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.RECOMMEND_GOODS)) {
                        listener.onBan(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CHATROOM_STOP_TALK)) {
                        listener.onReward(entity);
                        return;
                    }
                    if (entity.extra.contains(LiveMessageSender.CHATROOM_ZAN)) {
                        listener.onClear();
                        return;
                    }
                }
            };
        }
    }
    /**
     * Content that is not a TextMessage is ignored; only text messages are pushed into the
     * subject.
     */
    public void onMessage(Message message) {
        if (null == messageSubject || subscription.isUnsubscribed()) return;
        if (null == message || null == message.getContent()) return;
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            pushTextMessage(textMessage);
        }
    }
    /**
     * onNext runs on the caller's thread; the observeOn in subscribeTextMessages moves the mapping
     * and the dispatch onto the main thread.
     */
    public void pushTextMessage(TextMessage textMessage) {
        if (null == messageSubject || subscription.isUnsubscribed()) return;
        messageSubject.onNext(textMessage);
    }

    /**
     * The subject is kept. After this call, onMessage() and pushTextMessage() return early because
     * the subscription reports it is unsubscribed.
     */
    public void stop() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (listener != null) {
            listener = null;
        }
    }
}
