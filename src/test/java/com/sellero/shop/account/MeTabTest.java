/*
 * Launches the main screen, logs in from a bottom tab through MainScreen, and checks which tab
 * fragments end up shown. The first test goes on into settings and confirms logout with the
 * dialog's positive button. It then waits for the global user to be cleared.
 */
package com.sellero.shop.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab asks a logged-out user to log in, then shows the user; its settings page logs
 * out.
 */
@RunWith(ShopTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabLogsInShowsTheUserAndSettingsLogOut() {
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000001", "123456");
        assertFalse(me.isHidden());
        // The nickname shown comes from the server's record for this phone.
        assertEquals("Alice", ((TextView) me.getView().findViewById(R.id.nicknameView)).getText().toString());

        me.getView().findViewById(R.id.openSetting).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.setup_cancel) != null);
        main.findViewById(R.id.setup_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopServer.waitFor(() -> AppGlobals.currentUser == null);
    }

    /** The chat tab asks a logged-out user to log in too, then shows the chat list, not the cart. */
    @Test
    public void chatTabLogsInAndShowsTheChatList() {
        final MainTabActivity_ main = Shop.launch();
        MainScreen.logInFromTab(main, R.id.infoBottomBarTab, "13800000001", "123456");
        // The tab indexes come from MainTabFragment.TabType. After logging in from
        // infoBottomBarTab, the INFO fragment must be shown and the CHAT fragment hidden.
        assertFalse(Social.tab(main, MainTabFragment.TabType.INFO.getIndex()).isHidden());
        assertTrue(Social.tab(main, MainTabFragment.TabType.CHAT.getIndex()).isHidden());
    }
}
