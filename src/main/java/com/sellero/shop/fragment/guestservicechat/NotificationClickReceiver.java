/*
 * On a chat notification click, posts a ChatNotificationEvent to the default EventBus. It then
 * redirects the same intent, extras included, to ChatActivity and starts it from the receiver's
 * context.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellero.shop.fragment.chatui.bean.ChatNotificationEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ChatNotificationEvent());
        intent.setClass(context, ChatActivity.class);
        intent.getExtras();
        context.startActivity(intent);
    }
}
