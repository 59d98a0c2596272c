/*
 * Opens a chat conversation screen by building a view URI on the rong scheme and starting
 * whichever activity handles it. The host is the app's process name and the path is myappname
 * followed by the conversation type name in lower case. targetId and title are query parameters,
 * and the content variant also adds content and liveid. Both methods check their arguments and
 * that RongContext exists before building anything.
 */
package com.sellero.shop.activity.chat.room;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

/**
 * 用于启动融云聊天界面
 */
public class RongLauncher {
    /**
     * Eagerly created single instance; the class keeps no state.
     */
    private static RongLauncher instance = new RongLauncher();

    /**
     * 获取Rong跳转工具实例
     */
    public static RongLauncher getInstance() {
        return instance;
    }

    /**
     * @param context          应用上下文。
     * @param conversationType 会话类型。
     * @param targetId         会话Id。
     * @param title            标题栏的标题。
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, String myappname) {
        // A null context or type, or a null or empty targetId, throws IllegalArgumentException
        // with no message; title and myappname are not checked.
        if (context == null || TextUtils.isEmpty(targetId) || conversationType == null) {
            throw new IllegalArgumentException();
        }

        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        // Example: process p, myappname a and a type whose getName is Group give host p, path
        // /a/group, then targetId and title as encoded query parameters.
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName);

        uri = uri.buildUpon()
                .appendPath(myappname).appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();

        // Unlike the content variant, no task flags are added here, so the conversation opens in
        // the caller's task.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }


    /**
     * Same checks and URI as startConversation plus content and liveid; the flags start a new task
     * and clear any activities above an existing instance of the target.
     */
    public void startConversationWithContent(Context context, Conversation.ConversationType conversationType, String targetId, String title, String myappname, String stringcontent, String liveid) {
        if (context == null || TextUtils.isEmpty(targetId) || conversationType == null) {
            throw new IllegalArgumentException();
        }

        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName);

        uri = uri.buildUpon()
                .appendPath(myappname).appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("content", stringcontent)
                .appendQueryParameter("liveid", liveid)
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // FLAG_ACTIVITY_NEW_TASK在新的任务中启动
        // FLAG_ACTIVITY_CLEAR_TOP如果这个intent的参数已经有这个实例了，就会把这个实例上面的所有实例全部清除掉
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
