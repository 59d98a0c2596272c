package com.sellero.shop.im;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.ogow.libs.util.PreferenceUtil;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ShopDataManager;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.main.MainFragmentFactory;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.UserLoginBean_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.sellero.shop.social.Social.login;
import static com.sellero.shop.social.Social.signOut;
import static com.sellero.shop.social.Social.openMain;
import static com.sellero.shop.social.Social.tab;
import static com.sellero.shop.social.Social.find;

/**
 * The steps the IM tests add to social/Social.java's (login, main screen, tabs): the texts a screen
 * shows, and a wait that also moves the clock so lists lay out.
 */
final class Im {

    static final String ALICE = "10001";
    static final String BOB = "10002";
    static final String CAROL = "10003";

    private Im() {
    }





    /** The text of every TextView under the view, one per line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Runs the app, its clock included (lists lay out on the next frame), until the text shows under
     * the view; on time-out tells what shows instead.
     */
    static void waitForText(View root, String text) {
        try {
            ShopServer.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return texts(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }
}
