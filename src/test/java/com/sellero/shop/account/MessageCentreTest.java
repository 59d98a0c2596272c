/*
 * Logs in from the Me tab, then reaches the system notices in two ways: through the chat tab's
 * badge view and through the home tab's message icon. Each test checks that the list shows the
 * welcome notice the server holds. Both wait on the list's contents, because rows appear only
 * after the server's answer has come back and been bound.
 */
package com.sellero.shop.account;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.message.MessageAllFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The system notices of the chat tab, and the message centre the home page's message icon
 * opens, list the user's messages from the server.
 */
@RunWith(ShopTestRunner.class)
public class MessageCentreTest {

    @Test
    public void systemNoticesListTheUsersMessages() {
        final MainTabActivity_ main = Shop.launch();
        MainScreen.logInFromMeTab(main, "13800000001", "123456");
        final Fragment chat = Social.chatTab(main);
        // The chat fragment can exist before its view is created, and it must be shown and have a
        // view before the badge can be clicked.
        ShopServer.waitFor(() -> !chat.isHidden() && chat.getView() != null);
        chat.getView().findViewById(R.id.BGABadgeTextView).performClick();
        ShopServer.waitFor(() -> {
            // The top fragment's view and its list can still be missing while the page opens, so
            // each is null-checked, and the wait goes on until at least one row is laid out.
            View page = ((Fragment) main.getTopFragment()).getView();
            View list = page == null ? null : page.findViewById(R.id.recyclerView);
            return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0;
        });
        RecyclerView list = (RecyclerView) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.recyclerView);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.textTitle);
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.textContent);
        // Title and content are joined so the check passes whichever of the two views holds the
        // welcome text.
        assertTrue((title.getText() + " " + content.getText()).contains("Welcome to the shop"));
        // The type label is checked against the exact text expected for a system notice.
        assertEquals("系统消息", ((TextView) list.getChildAt(0).findViewById(R.id.textType)).getText().toString());
    }

    /** The home page's message icon opens the message centre with the same notices. */
    @Test
    public void homeMessageIconOpensTheMessageCentre() {
        final MainTabActivity_ main = Shop.launch();
        MainScreen.logInFromMeTab(main, "13800000001", "123456");
        main.findViewById(R.id.indexBottomBarTab).performClick();
        main.findViewById(R.id.imgMessage).performClick();
        View page = Shop.topPage(main, MessageAllFragment.class);
        Shop.waitForText(page, "Welcome to the shop");
        // Its back arrow shows, to go back the way the user came.
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getNavigationIcon());
    }
}
