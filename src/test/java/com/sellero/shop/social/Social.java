package com.sellero.shop.social;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Delete;
import com.ogow.libs.util.PreferenceUtil;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ImManager_;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.SplashGuideFragment_;
import com.sellero.shop.fragment.im.ImConversationListFragment;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.UserLoginBean_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the social tests share: a login as the app's password login does it, the main screen
 * opened past its splash and its chat tab, and messages sent and read on another user's device
 * through the IM stand-in.
 */
public final class Social {

    public static final String ALICE = "10001";
    public static final String BOB = "10002";
    public static final String CAROL = "10003";

    private Social() {
    }

    /** Signs in as UserLoginFragment2's password login does, and connects IM. */
    public static void login(String tel, String password) {
        ShopServer.start();
        Context context = RuntimeEnvironment.getApplication();
        SignUpModel_ login = new SignUpModel_();
        login.setTel(tel);
        login.setPassword(password);
        login.putModel_("", "login", "");
        assertEquals(login.getMsg(), 1, login.getCode());
        new Delete().from(UserLoginBean_.class).execute();
        login.getData().getUser().save();
        AppGlobals.currentUser = login.getData().getUser();
        PreferenceUtil.put(context, "authuser", login.getData().getAuthuser());
        ImManager_.getInstance(context).connectRongIm();
    }

    /** Signs out what login and sendText left signed in, so later tests start as a guest. */
    public static void signOut() {
        AppGlobals.currentUser = null;
        RongIMClient.getInstance().disconnect();
    }

    /** Another user's device: that user connects and sends a text to the target. */
    static void sendText(String from, String to, String text) {
        RongIMClient.connect(from, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen (launched before today, so no guide) and waits out the splash. */
    public static MainTabActivity_ openMain() {
        ShopServer.start();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "sp_key_launch_app_time", System.currentTimeMillis());
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        waitOutSplash(main);
        return main;
    }

    /**
     * Runs the app, its clock going, until the splash has handed over to the main tabs: the splash
     * counts down only once its background fetch has answered, which may come after ten seconds.
     */
    public static void waitOutSplash(MainTabActivity_ main) {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        ShopServer.waitFor(() -> {
            if (main.getTopFragment() instanceof MainTabFragment_) {
                return true;
            }
            if (main.getTopFragment() instanceof SplashGuideFragment_) {
                // A first launch's guide opens once the splash's fetch has answered, which may come late: leave it.
                main.findViewById(R.id.iv_guide_go).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return false;
        });
        // The tabs load their first page half a second after they show.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The tab fragment at the index of MainTabFragment.TabType. */
    public static Fragment tab(MainTabActivity_ main, int index) {
        MainTabFragment_ tabs = (MainTabFragment_) main.getTopFragment();
        return tabs.getChildFragmentManager().getFragments().get(index);
    }

    /** Taps the chat tab of the main screen and returns its fragment. */
    public static Fragment chatTab(MainTabActivity_ main) {
        main.findViewById(R.id.infoBottomBarTab).performClick();
        return tab(main, MainTabFragment.TabType.INFO.getIndex());
    }

    /** The conversation list of the chat tab, the tab tapped. */
    static ImConversationListFragment conversations(MainTabActivity_ main) {
        return (ImConversationListFragment) chatTab(main).getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The user's device: connects as the user and waits for the latest message from the other. */
    static Message latestMessage(String user, String from) {
        RongIMClient.connect(user, null);
        List<Message> received = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, from, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        received.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ShopServer.waitFor(() -> !received.isEmpty());
        return received.get(0);
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
