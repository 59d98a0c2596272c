/*
 * Logs in as a seeded user, opens the main screen and taps the chat tab's search row, then waits
 * until a SearchFragment is the top page. It types a partial name into the EditText nested in the
 * floating search view and waits for the matching friend to show while the clock is advanced.
 * Every test signs out afterwards.
 */
package com.sellero.shop.im;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.search.SearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertFalse;

/**
 * The chat tab's search box opens the IM search, and what is typed there lists the matching
 * friends.
 */
@RunWith(ShopTestRunner.class)
public class ImSearchTest {

    /**
     * Runs after each test, pass or fail, so the next test does not begin with this test's login
     * still in place.
     */
    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void typingInChatSearchListsTheMatchingFriend() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        Social.chatTab(main).getView().findViewById(R.id.arlSearch).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof SearchFragment);
        Fragment search = (Fragment) main.getTopFragment();
        EditText box = Social.find(search.getView().findViewById(R.id.floating_search_view), EditText.class);
        // Focus goes to the box before typing, as a user's tap would give it.
        box.requestFocus();
        box.setText("Car");

        // Im.waitForText idles the main looper 100 ms on each poll, so the result rows get laid
        // out; a plain wait could time out before they appear.
        Im.waitForText(search.getView(), "Carol");
        // A name that does not match "Car" must be absent, so the list is filtered, not a full
        // friend list.
        assertFalse(Shop.texts(search.getView()).contains("Bob"));
    }
}
