package com.sellero.shop.account;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.social.Social;

/**
 * Logs in from the Me tab of the main screen (Shop.launch).
 */
final class MainScreen {

    private MainScreen() {
    }

    /** Taps the Me tab while logged out and logs in with the password on the login page it opens. */
    static Fragment logInFromMeTab(final MainTabActivity_ main, String tel, String password) {
        logInFromTab(main, R.id.userBottomBarTab, tel, password);
        return Social.tab(main, 4);
    }

    /** Taps the tab while logged out and logs in with the password on the login page it opens. */
    static void logInFromTab(final MainTabActivity_ main, int tabId, String tel, String password) {
        main.findViewById(tabId).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.tv_loginpw) != null);
        main.findViewById(R.id.tv_loginpw).performClick();
        ((EditText) main.findViewById(R.id.etPhone)).setText(tel);
        ((EditText) main.findViewById(R.id.etPassword)).setText(password);
        main.findViewById(R.id.btnLogin).performClick();
        ShopServer.waitFor(() -> AppGlobals.currentUser != null
                && main.getTopFragment().getClass().getSimpleName().equals("MainTabFragment_"));
    }
}
