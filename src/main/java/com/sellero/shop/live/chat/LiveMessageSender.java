/*
 * Builds and sends chat-room TextMessages whose extra field carries a tag that receivers route by.
 * Every public builder calls buildAndSend, which stamps the sender's UserInfo from UserSession and
 * hands the message to RongIM as a CHATROOM message for the given room id. Several builders put a
 * JSON string from buildPayload in the text. The returned TextMessage is the one handed to the
 * SDK; send success or failure is only logged.
 */
package com.sellero.shop.live.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellero.shop.R;
import com.sellero.shop.live.contract.TextMessageFactory;
import com.sellero.shop.session.DialogUtils;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.Logger;
import com.sellero.shop.util.SensitiveWordChecker;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间消息发送封装类
 */

public class LiveMessageSender implements TextMessageFactory {

    protected LiveMessageSender() {
    }

    private static LiveMessageSender instance;

    /**
     * One instance is created lazily; the protected constructor lets only this package and
     * subclasses build others.
     */
    public static LiveMessageSender getInstance() {
        if (instance == null) {
            instance = new LiveMessageSender();
        }
        return instance;
    }


    /**
     * Extra tags. LiveChatManager compares JOIN_CHATROOM by equality and every other tag with
     * contains(), in its own fixed order.
     */
    public static final String JOIN_CHATROOM = "joinchatroom";
    public static final String CONTENT = "content";
    public static final String HOST_END_LIVE = "hostendlive";
    public static final String HOST_ENTER_BACK = "hostenterback";
    public static final String CHATROOM_ZAN = "chatroomzan";
    public static final String GENERAL_JOIN = "generaljion";
    public static final String CHATROOM_GIFT_PRO = "chatroomgiftpro";
    public static final String RECOMMEND_GOODS = "recommendgoods";
    public static final String CHATROOM_SECRET_AT = "chatroomsecretat";
    public static final String CHATROOM_STOP_TALK = "chatroomstoptalk";
    public static final String CHATROOM_KICK_OUT = "chatroomkickout";
    /**
     * Resolved from string resources when the instance is constructed, so AppContext must already
     * hold a context at the first getInstance(). createText picks one entry with nextInt(12),
     * which gives an index from 0 to 11 and so covers all twelve entries.
     */
    private String[] welcomeTexts = new String[]{
            AppContext.getContext().getString(R.string.describe_1),
            AppContext.getContext().getString(R.string.describe_2),
            AppContext.getContext().getString(R.string.describe_3),
            AppContext.getContext().getString(R.string.describe_4),
            AppContext.getContext().getString(R.string.describe_5),
            AppContext.getContext().getString(R.string.describe_6),
            AppContext.getContext().getString(R.string.describe_7),
            AppContext.getContext().getString(R.string.describe_8),
            AppContext.getContext().getString(R.string.describe_9),
            AppContext.getContext().getString(R.string.describe_10),
            AppContext.getContext().getString(R.string.describe_11),
            AppContext.getContext().getString(R.string.describe_12)};

    /**
     * Returns right after handing the message to sendMessage2; delivery is reported only to the
     * send callback, so the return value does not mean the send succeeded.
     */
    private TextMessage buildAndSend(String extra, String targetId, String text) {
        TextMessage textMessage = createTextMessage(extra, text);
        sendMessage2(targetId, textMessage);
        return textMessage;
    }

    private TextMessage createTextMessage(String extra, String text) {
        TextMessage textMessage = new TextMessage(text);
        textMessage.setExtra(extra);
        // Receivers read this name, portrait and user id back; LiveRxHelper falls back to "游客" and
        // empty strings when they are missing.
        UserInfo userInfo = new UserInfo(UserSession.getUid(), UserSession.getNickname(),
                Uri.parse(UserSession.getImgS()));
        textMessage.setUserInfo(userInfo);
        return textMessage;
    }

    private void sendMessage2(String targetId, TextMessage content) {
        try {
            // targetId is used as the chat-room id; the two empty strings passed to sendMessage
            // below are the push content and push data.
            Message msg = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, content);
            IRongCallback.ISendMessageCallback xCallback = new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    Logger.logVerbose("SENDMESSGE", "success");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Logger.logDebug("SENDMESSGE", "fail: " + message.getContent().toString());
                }
            };
            RongIM.getInstance().sendMessage(msg, "", "", xCallback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextMessage createText(String channelId) {
        // Without a logged-in uid nothing is sent and null is returned, with no toast.
        if (TextUtils.isEmpty(UserSession.getUid())) {
            return null;
        }
        if (TextUtils.isEmpty(channelId)) {
            ToastUtils.show("房间号错误");
            return null;
        }
        // A rank above 7 sends a GENERAL_JOIN payload, for example {"rank":"9","content":"进入了房间!"}
        // for level "9", and returns null; any other rank sends a random welcome text tagged
        // JOIN_CHATROOM and returns it.
        if (DialogUtils.rankLevel(UserSession.getLevel()) > 7) {
            // the general-join message is sent but not returned
            buildAndSend(GENERAL_JOIN, channelId, buildPayload(0, null));
            return null;
        } else {
            Random ran = new Random();
            return buildAndSend(JOIN_CHATROOM, channelId, welcomeTexts[ran.nextInt(12)]);
        }
    }

    public void sendGeneralJoin(String channelId) {
        buildAndSend(GENERAL_JOIN, channelId, buildPayload(0, null));
    }
    @Override
    public TextMessage createTextWithTag(String channelId, String text) {
        // The session level is appended to the tag, so level "5" gives "content5", which
        // LiveChatManager routes to onLike through its CONTENT check.
        return buildAndSend(CONTENT + UserSession.getLevel(), channelId, text);
    }

    @Override
    public TextMessage createNoticeText(String channelId) {
        // Sent with empty text; LiveChatManager routes HOST_END_LIVE to onEnter.
        return buildAndSend(HOST_END_LIVE, channelId, "");
    }
    @Override
    public TextMessage createGiftText(String channelId) {
        // Sent with empty text; LiveChatManager routes HOST_ENTER_BACK to onFollow.
        return buildAndSend(HOST_ENTER_BACK, channelId, "");
    }
    @Override
    public TextMessage createTextWithExtras(String channelId, Bundle extras) {
        // extras must not be null; buildPayload type 1 reads its "id" string and its "num" int,
        // which is 0 when absent. LiveChatManager routes this tag to onShare.
        return buildAndSend(CHATROOM_GIFT_PRO, channelId, buildPayload(1, extras));
    }
    @Override
    public TextMessage createLikeText(String channelId) {
        // Sent with empty text; LiveChatManager routes CHATROOM_ZAN to onClear.
        return buildAndSend(CHATROOM_ZAN, channelId, "");
    }

    @Override
    public TextMessage createEnterText(String channelId) {
        // Sent with empty text; LiveChatManager routes RECOMMEND_GOODS to onBan.
        return buildAndSend(RECOMMEND_GOODS, channelId, "");
    }

    @Override
    public TextMessage createStyledText(String channelId, String content, String uId, Bundle extras) {
        // The text passes through SensitiveWordChecker first. A given Bundle is written into, so
        // the caller's uid, content and level keys are overwritten; the result is tagged
        // CHATROOM_SECRET_AT, which LiveChatManager routes to onNotice.
        String msg = SensitiveWordChecker.replaceIfSensitive(AppContext.getContext(), content);
        if (extras == null) extras = new Bundle();
        extras.putString("uid", uId);
        extras.putString("content", StringUtils.getInstance().splitAndGet(msg, 1, " "));
        extras.putString("level", UserSession.getLevel());
        return buildAndSend(CHATROOM_SECRET_AT, channelId, buildPayload(3, extras));
    }


    @Override
    public TextMessage createNoticeTextWithTag(String channelId, String text) {
        // The caller's text is sent as is; LiveChatManager routes CHATROOM_STOP_TALK to onReward.
        return buildAndSend(CHATROOM_STOP_TALK, channelId, text);
    }
    @Override
    public TextMessage createGiftTextWithTag(String channelId, String text) {
        // The caller's text is sent as is; LiveChatManager routes CHATROOM_KICK_OUT to onOrder.
        return buildAndSend(CHATROOM_KICK_OUT, channelId, text);
    }

    /**
     * Returns a JSON object string: type 0 holds rank and the join text, type 1 holds level, gift
     * and time from extras, and type 3 copies uid, content and level from extras. Any other type
     * returns "{}". Types 1 and 3 need a non-null extras, because only JSONException is caught.
     */
    public String buildPayload(int type, Bundle extras) {
        JSONObject payload = new JSONObject();
        try {
            switch (type) {
                case 0:
                    payload.put("rank", UserSession.getLevel());
                    payload.put("content", "进入了房间!");
                    break;
                case 1:
                    payload.put("level", UserSession.getLevel());
                    payload.put("gift", extras.getString("id"));
                    payload.put("time", extras.getInt("num"));
                    payload.put("content", "赠送主播");
                    break;
                case 3:
                    payload.put("uid", extras.getString("uid"));
                    payload.put("content", extras.getString("content"));
                    payload.put("level", extras.getString("level"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }
}
