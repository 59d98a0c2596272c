package com.sellero.shop.im;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.AddGroupFragment2;
import com.sellero.shop.fragment.im.ChatFragmentBase;
import com.sellero.shop.fragment.im.GroupNameEditFragment_;
import com.sellero.shop.fragment.im.IMGroupInfoFragment;
import com.sellero.shop.fragment.im.ImGroupAnnouncementFragment;
import com.sellero.shop.rpc.NoDataModel_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import com.sellero.shop.social.Social;

import static com.sellero.shop.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the chat tab's '+' menu a user picks two friends and creates a group chat, which opens
 * under the name the server gave it from its members, with their count; its creator sets its
 * announcement, sent over TLS.
 */
@RunWith(ShopTestRunner.class)
public class GroupChatTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    /** The friend request and its answer as NoDataModel's applyFriend and agreeFriend send them. */
    private static void request(String tel, String password, String other, String action) {
        Social.login(tel, password);
        NoDataModel_ model = new NoDataModel_();
        model.setUid(AppGlobals.currentUser.getUid());
        model.setTicket(AppGlobals.currentUser.getTicket());
        model.setObjectId(other);
        model.putModel_("", action, "");
    }

    /** Opens the create-group page from the chat tab's menu and waits for its friends' rows. */
    private static Fragment openCreateGroup(MainTabActivity_ main, int friends) {
        Social.chatTab(main).getView().findViewById(R.id.imgMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvAddGroup).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof AddGroupFragment2);
        Fragment create = (Fragment) main.getTopFragment();
        RecyclerView list = (RecyclerView) create.getView().findViewById(R.id.dataList);
        // The page loads its friends half a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShopServer.waitFor(() -> list.getChildCount() >= friends);
        return create;
    }

    /**
     * Carol, Alice's friend, befriends Bob too and makes a group of both; returns the create-group
     * page once the group's chat has opened over it.
     */
    private static Fragment groupOfCarolsTwoFriends() {
        request("13800000003", "pass003", Social.BOB, "applyFriend");
        request("13800000002", "abc123", Social.CAROL, "agreeFriend");
        Social.login("13800000003", "pass003");
        MainTabActivity_ main = Social.openMain();
        Fragment create = openCreateGroup(main, 2);
        RecyclerView friends = (RecyclerView) create.getView().findViewById(R.id.dataList);
        friends.getChildAt(0).performClick();
        friends.getChildAt(1).performClick();
        create.getView().findViewById(R.id.tv_add_group_sure).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ChatFragmentBase);
        return create;
    }

    @Test
    public void groupCreatedFromTwoFriendsOpensItsChat() {
        MainTabActivity_ main = (MainTabActivity_) groupOfCarolsTwoFriends().getActivity();
        Toolbar title = (Toolbar) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.toolbar);
        // The member count follows once the group's info has loaded.
        ShopServer.waitFor(() -> "Carol, Alice, Bob(3)".equals(String.valueOf(title.getTitle())));
    }

    @Test
    public void friendPickedAfterCreatingAGroupOpensTheirChat() {
        Fragment create = groupOfCarolsTwoFriends();
        MainTabActivity_ main = (MainTabActivity_) create.getActivity();

        // Back on the page, the user picks one friend alone: that friend's own chat opens.
        main.onBackPressed();
        ShopServer.waitFor(() -> main.getTopFragment() == create);
        RecyclerView list = (RecyclerView) create.getView().findViewById(R.id.dataList);
        shadowOf(Looper.getMainLooper()).idle();
        View row = texts(list.getChildAt(0)).contains("Bob") ? list.getChildAt(0) : list.getChildAt(1);
        row.performClick();
        create.getView().findViewById(R.id.tv_add_group_sure).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ChatFragmentBase);
        Toolbar title = (Toolbar) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.toolbar);
        assertEquals("Bob", String.valueOf(title.getTitle()));
    }

    @Test
    public void searchFindingAFriendAfterAMissHidesTheNoFriendsHint() {
        Social.login("13800000001", "123456");
        View page = openCreateGroup(Social.openMain(), 1).getView();
        EditText search = (EditText) page.findViewById(R.id.etSearch);
        search.setText("zzz");
        assertEquals(View.VISIBLE, page.findViewById(R.id.dis_show_no_friend).getVisibility());
        search.setText("Carol");
        assertEquals(View.GONE, page.findViewById(R.id.dis_show_no_friend).getVisibility());
    }

    @Test
    public void groupRenamedWithQuotesKeepsTheNameAsTyped() {
        MainTabActivity_ main = (MainTabActivity_) groupOfCarolsTwoFriends().getActivity();
        Fragment info = openGroupInfo(main);
        TextView name = (TextView) info.getView().findViewById(R.id.tv_im_group_name);

        name.performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof GroupNameEditFragment_);
        Fragment edit = (Fragment) main.getTopFragment();
        ((EditText) edit.getView().findViewById(R.id.etRemark)).setText("Carol's \"tea\" club");
        ((Toolbar) edit.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_left)
                .getActionView().performClick();
        ShopServer.waitFor(() -> main.getTopFragment() == info);
        // The info page loads the group again from the server.
        ShopServer.waitFor(() -> "Carol's \"tea\" club".contentEquals(name.getText()));
    }

    /** Opens the group's info page from its chat's menu and returns it once the group has loaded. */
    private static Fragment openGroupInfo(MainTabActivity_ main) {
        Toolbar chatBar = (Toolbar) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.toolbar);
        // The group menu follows once the group's info has loaded.
        ShopServer.waitFor(() -> chatBar.getMenu().findItem(R.id.menu_left).isVisible());
        chatBar.getMenu().performIdentifierAction(R.id.menu_left, 0);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof IMGroupInfoFragment);
        Fragment info = (Fragment) main.getTopFragment();
        TextView name = (TextView) info.getView().findViewById(R.id.tv_im_group_name);
        ShopServer.waitFor(() -> "Carol, Alice, Bob".contentEquals(name.getText()));
        return info;
    }

    /** Taps the info page's announcement row and returns the announcement page. */
    private static View openAnnouncement(MainTabActivity_ main, Fragment info) {
        info.getView().findViewById(R.id.arl_im_group_introduce).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ImGroupAnnouncementFragment);
        return ((Fragment) main.getTopFragment()).getView();
    }

    @Test
    public void announcementSetByTheCreatorReachesTheServerOverTls() {
        MainTabActivity_ main = (MainTabActivity_) groupOfCarolsTwoFriends().getActivity();
        Fragment info = openGroupInfo(main);
        View page = openAnnouncement(main, info);
        page.findViewById(R.id.tv_group_announcement_sure).performClick();
        ((EditText) page.findViewById(R.id.et_announcement)).setText("Tea on Friday");
        int from = ShopServer.start().targets.size();
        page.findViewById(R.id.tv_group_announcement_sure).performClick();
        // The page closes once the server has taken the announcement.
        ShopServer.waitFor(() -> main.getTopFragment() == info);
        ShopServer.assertSentOverTls(from, "action=update_announcement");
    }

    /** Bob, a member but not the creator, reads Carol's announcement with no edit button. */
    @Test
    public void announcementShowsNoEditButtonToAMember() {
        MainTabActivity_ main = (MainTabActivity_) groupOfCarolsTwoFriends().getActivity();
        Fragment info = openGroupInfo(main);
        View page = openAnnouncement(main, info);
        page.findViewById(R.id.tv_group_announcement_sure).performClick();
        ((EditText) page.findViewById(R.id.et_announcement)).setText("Tea on Friday");
        page.findViewById(R.id.tv_group_announcement_sure).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() == info);

        Social.login("13800000002", "abc123");
        View read = openAnnouncement(main, info);
        ShopServer.waitFor(() -> "Carol".contentEquals(((TextView) read.findViewById(R.id.tv_im_person_name)).getText()));
        assertEquals(View.GONE, read.findViewById(R.id.tv_group_announcement_sure).getVisibility());
    }
}
