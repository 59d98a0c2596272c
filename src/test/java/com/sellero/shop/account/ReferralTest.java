/*
 * Two tests log in as the seeded user and check that Bob, the one friend that user brought in,
 * shows up in the friends list, reached either from a level on the cloud friends page or from the
 * Me tab's entry; the page loads from the test server asynchronously, so every check polls with
 * ShopServer.waitFor.
 */
package com.sellero.shop.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The cloud friends page (bwsc://cloud_friend_introduce) counts the friends the user brought
 * in, level by level; a level opens the list of those friends, as does the Me tab's own entry
 * (bwsc://subordinate_friend, no level).
 */
@RunWith(ShopTestRunner.class)
public class ReferralTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void invitedFriendsAreCountedAndListedByLevel() {
        // Alice brought Bob in (seed.json).
        Social.login("13800000001", "123456");
        final Activity page = Shop.open("bwsc://cloud_friend_introduce");
        final View root = page.getWindow().getDecorView();
        // The count reads "1" for the single seeded friend, and waiting on it also means the level
        // list has loaded before it is clicked.
        ShopServer.waitFor(() -> ((TextView) root.findViewById(R.id.m_text)).getText().toString().equals("1"));
        ExpandableListView levels = (ExpandableListView) root.findViewById(R.id.dataList);
        // The flat position equal to the header count is the first group below any header views,
        // that is, the first level.
        levels.performItemClick(levels.getChildAt(0), levels.getHeaderViewsCount(), 0);
        // The page has moved on once the top fragment's class name no longer starts with
        // CloudFriend.
        ShopServer.waitFor(() -> !(((SupportActivity) page).getTopFragment().getClass().getSimpleName()
                .startsWith("CloudFriend")));
        Shop.waitForText(((Fragment) ((SupportActivity) page).getTopFragment()).getView(), "Bob");
    }

    @Test
    public void meTabListsTheFriendsTheUserBroughtIn() {
        MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000001", "123456");
        me.getView().findViewById(R.id.openSubordinateFriend).performClick();
        // The view is checked for null first because the fragment just pushed may not have built
        // its view yet.
        ShopServer.waitFor(() -> ((Fragment) main.getTopFragment()).getView() != null
                && Shop.texts(((Fragment) main.getTopFragment()).getView()).contains("Bob"));
    }
}
