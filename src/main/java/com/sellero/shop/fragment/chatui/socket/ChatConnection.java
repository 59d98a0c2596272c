package com.sellero.shop.fragment.chatui.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ogow.libs.util.PreferenceUtil;
import com.sellero.shop.bean.Chatbean;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenterImpl;
import com.sellero.shop.fragment.guestservicechat.GuestChatView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.simple.eventbus.EventBus;

/**
 * Live connections to the customer-service chat server, one socket per chat channel. Each text
 * frame is a Chatbean JSON. While a chat screen is attached to the channel the message goes to it;
 * otherwise it is posted on EventBus, where the main activity turns it into a notification. The
 * channels are saved in the preferences so that they are opened again on the next start.
 */
public class ChatConnection {
    public static final String SOCKET_URL = "ws://chat.shop.example/socket";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Channel> channels = new HashMap<>();
    private static Context appContext;

    private static class Channel {
        WebSocket socket;
        GuestChatView view;
        Chatbean.MessageBean goods;
    }

    /**
     * Opens the channel if it is not open yet and attaches view (may be null) to it. goods, when
     * given, holds the goods the chat is about; its details are added to notified messages that
     * carry none.
     */
    public static synchronized void connect(final String channelName, GuestChatView view, Chatbean.MessageBean goods, Context context) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        if (context != null) {
            appContext = context.getApplicationContext();
            saveChannelName(channelName);
        }
        Channel channel = channels.get(channelName);
        if (channel == null) {
            channel = new Channel();
            channels.put(channelName, channel);
        }
        channel.view = view;
        if (goods != null) {
            channel.goods = goods;
        }
        if (channel.socket == null) {
            Request request = new Request.Builder().url(SOCKET_URL + "?channel=" + channelName).build();
            channel.socket = client.newWebSocket(request, new ChannelListener(channelName));
        }
    }

    /**
     * Detaches the chat screen from the channel; the channel stays open and its messages are
     * notified again.
     */
    public static synchronized void registerChat(String channelName) {
        Channel channel = channels.get(channelName);
        if (channel != null) {
            channel.view = null;
        }
    }

    /**
     * Closes every channel and forgets the saved channel names (used on logout).
     */
    public static synchronized void disconnect() {
        for (Channel channel : channels.values()) {
            if (channel.socket != null) {
                channel.socket.close(1000, null);
            }
        }
        channels.clear();
        if (appContext != null) {
            PreferenceUtil.putString(appContext, GuestChatPresenterImpl.channelNames, "");
        }
    }

    private static void saveChannelName(String channelName) {
        String saved = PreferenceUtil.getString(appContext, GuestChatPresenterImpl.channelNames);
        if (TextUtils.isEmpty(saved)) {
            PreferenceUtil.putString(appContext, GuestChatPresenterImpl.channelNames, channelName);
        } else if (!("," + saved + ",").contains("," + channelName + ",")) {
            PreferenceUtil.putString(appContext, GuestChatPresenterImpl.channelNames, saved + "," + channelName);
        }
    }

    private static synchronized void deliver(String channelName, Chatbean chatbean) {
        Channel channel = channels.get(channelName);
        if (channel == null || chatbean == null || chatbean.getMessage() == null) {
            return;
        }
        if (channel.view != null) {
            channel.view.showChatMessage(chatbean);
            return;
        }
        Chatbean.MessageBean message = chatbean.getMessage();
        if (TextUtils.isEmpty(message.getGoods_id()) && channel.goods != null) {
            message.setGoods_id(channel.goods.getGoods_id());
            message.setGoods_title(channel.goods.getGoods_title());
            message.setGoods_price(channel.goods.getGoods_price());
            message.setSeller_id(channel.goods.getSeller_id());
            message.setImage_url(channel.goods.getImage_url());
        }
        final Chatbean event = chatbean;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(EventBus.DEFAULT_TAG, event);
            }
        });
    }

    private static synchronized void dropSocket(String channelName, WebSocket socket) {
        Channel channel = channels.get(channelName);
        if (channel != null && channel.socket == socket) {
            channel.socket = null;
        }
    }

    private static class ChannelListener extends WebSocketListener {
        private final String channelName;

        ChannelListener(String channelName) {
            this.channelName = channelName;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Chatbean chatbean;
            try {
                chatbean = new Gson().fromJson(text, Chatbean.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            deliver(channelName, chatbean);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            dropSocket(channelName, webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            dropSocket(channelName, webSocket);
        }
    }
}
