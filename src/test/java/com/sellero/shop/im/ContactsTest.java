package com.sellero.shop.im;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.ContactsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.social.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The contacts button of the chat tab opens the grouped friend list, and a friend group
 * opened there lists the user's friend.
 */
@RunWith(ShopTestRunner.class)
public class ContactsTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void friendGroupOpenedOnContactsPageListsTheFriend() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        Social.chatTab(main).getView().findViewById(R.id.imgFriends).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ContactsFragment);
        Fragment contacts = (Fragment) main.getTopFragment();
        // The toolbar shows no item the page did not set up (an unset one has no intent to tap).
        assertFalse(((Toolbar) contacts.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_right).isVisible());
        contacts.getView().findViewById(R.id.rb_yunchat_friends).performClick();

        Fragment friends = contacts.getChildFragmentManager().getFragments().get(1);
        ExpandableListView list = (ExpandableListView) friends.getView().findViewById(R.id.ex_listview);
        ShopServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        ShopServer.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
        TextView name = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.tv_im_person_name);
        assertEquals("Carol", name.getText().toString());
    }
}
