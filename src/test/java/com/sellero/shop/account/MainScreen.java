package com.sellero.shop.account;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.LogoActivity_;
import com.sellero.shop.activity.MainTabActivity_;

import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher to the five tabs (as LaunchTest does), logs in from the Me tab,
 * and registers users of one test alone.
 */
final class MainScreen {

    private MainScreen() {
    }

    static MainTabActivity_ launch() {
        ShopServer.start();
        AppGlobals.currentUser = null;
        LogoActivity_ logo = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(logo).getNextStartedActivity();
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class, next).setup().get();
        if (main.getTopFragment().getClass().getSimpleName().equals("SplashGuideFragmentImpl")) {
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            main.findViewById(R.id.iv_guide_go).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        return main;
    }

    /** Taps the Me tab while logged out and logs in with the password on the login page it opens. */
    static Fragment logInFromMeTab(final MainTabActivity_ main, String tel, String password) {
        main.findViewById(R.id.userBottomBarTab).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.tv_loginpw) != null);
        main.findViewById(R.id.tv_loginpw).performClick();
        ((EditText) main.findViewById(R.id.etPhone)).setText(tel);
        ((EditText) main.findViewById(R.id.etPassword)).setText(password);
        main.findViewById(R.id.btnLogin).performClick();
        ShopServer.waitFor(() -> AppGlobals.currentUser != null
                && main.getTopFragment().getClass().getSimpleName().equals("MainFragmentFactory"));
        Fragment tabs = (Fragment) main.getTopFragment();
        return tabs.getChildFragmentManager().getFragments().get(4);
    }

    /** Registers a user of one test alone with the server's own SMS check. */
    static void register(String tel, String password) throws Exception {
        ShopServer.start();
        call("http://api.shop.example/verify/smsCode?mobile=" + tel);
        call("http://api.shop.example/account/signup?tel=" + tel + "&password=" + password + "&code="
                + ShopServer.start().store().lastSmsCode(tel));
    }

    private static void call(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new AssertionError(url + ": " + connection.getResponseCode());
        }
    }
}
