/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.Ntalker): a plain
 * stand-in without a service. Login, logout, the tracking actions and permission requests succeed
 * (0); startChat opens the chat window (ChatActivity, or the subclass given) and answers 0. The
 * extended settings are kept; no customer-service message ever arrives.
 */
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.coreapi.ChatParamsBody;

import java.util.ArrayList;
import java.util.List;

public class Ntalker {

    private static final Ntalker BASE = new Ntalker();
    private static final Extend EXTEND = new Extend();

    private String userId;
    private String userName;
    private XNErrorListener errorListener;

    public static Ntalker getBaseInstance() {
        return BASE;
    }

    public static Extend getExtendInstance() {
        return EXTEND;
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        return 0;
    }

    public void setOnErrorListener(XNErrorListener listener) {
        errorListener = listener;
    }

    public int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
        return startChat(context, settingId, groupName, params, ChatActivity.class);
    }

    public int startChat(Context context, String settingId, String groupName, ChatParamsBody params, Class<?> chatActivity) {
        Intent intent = new Intent(context, chatActivity);
        intent.putExtra(ChatActivity.EXTRA_SETTING_ID, settingId);
        intent.putExtra(ChatActivity.EXTRA_GROUP_NAME, groupName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }

    public int startAction_goodsDetail(String title, String url, String sellerId, String ref) {
        return 0;
    }

    public int startAction_order(String title, String url, String sellerId, String ref, String orderId, String orderPrice) {
        return 0;
    }

    public int startAction_paySuccess(String title, String url, String sellerId, String ref, String orderId, String orderPrice) {
        return 0;
    }

    /** The extended interface: chat window settings. */
    public static class Extend {

        private final ExtensionArea extensionArea = new ExtensionArea();
        private final MessageSettings message = new MessageSettings();
        private final NtalkerSystem ntalkerSystem = new NtalkerSystem();
        private final Settings settings = new Settings();
        private final TitleBar titleBar = new TitleBar();

        public ExtensionArea extensionArea() {
            return extensionArea;
        }

        public MessageSettings message() {
            return message;
        }

        public NtalkerSystem ntalkerSystem() {
            return ntalkerSystem;
        }

        public Settings settings() {
            return settings;
        }

        public TitleBar titleBar() {
            return titleBar;
        }
    }

    /** The functions offered in the chat window's "+" area. */
    public static class ExtensionArea {

        private final List<EPlusFunctionType> functions = new ArrayList<>();

        public void addPlusFunction(EPlusFunctionType type) {
            if (!functions.contains(type)) {
                functions.add(type);
            }
        }

        public void removeAll() {
            functions.clear();
        }
    }

    /** Listeners for the chat window's messages. */
    public static class MessageSettings {

        private OnMsgUrlClickListener urlClickListener;
        private OnUnreadmsgListener unreadListener;
        private XNClickGoodsListener goodsListener;

        public void setOnMsgUrlClickListener(OnMsgUrlClickListener listener) {
            urlClickListener = listener;
        }

        public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
            unreadListener = listener;
        }

        public void onClickShowGoods(XNClickGoodsListener listener) {
            goodsListener = listener;
        }
    }

    /** System services; permissions are taken as granted. */
    public static class NtalkerSystem {

        public int requestPermissions(Activity activity, String... permissions) {
            return 0;
        }
    }

    /** Look of the chat window. */
    public static class Settings {

        private boolean headIconCircle;

        public void setHeadIconCircle(Context context, boolean circle) {
            headIconCircle = circle;
        }
    }

    /** The chat window's title bar. */
    public static class TitleBar {

        private XNTitleButtonListener inflatedListener;

        public void setOnViewInflatedListener(XNTitleButtonListener listener) {
            inflatedListener = listener;
        }

        public XNTitleButtonListener inflatedListener() {
            return inflatedListener;
        }
    }
}
