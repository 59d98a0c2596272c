package com.sellero.shop.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.AddFriendMessageFragment_;
import com.sellero.shop.fragment.im.BaseAddFriendFragment;
import com.sellero.shop.fragment.im.ImFriendNewFragment;
import com.sellero.shop.fragment.im.SystemContactsFragment;
import com.sellero.shop.fragment.im.UserInfoFragment;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.shop.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user opens another user's card, sends a friend request with a message, and the other
 * user finds it counted on their contacts button; a friend's card offers a message, not a request;
 * the phone's contacts show even when their accounts cannot be looked up.
 */
@RunWith(ShopTestRunner.class)
public class AddFriendTest {

    /**
     * Runs after every test, whether it passed or not, so the next test starts with nobody logged
     * in.
     */
    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void friendRequestSentFromUserCardIsCountedForTheReceiver() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        // The route carries the user's id as a query parameter and opens the user card on the main
        // activity's own stack.
        Routers.open(main, "bwsc://im_user_info?uid=" + Social.BOB);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof UserInfoFragment);
        Fragment card = (Fragment) main.getTopFragment();
        // The card's view exists before its data has loaded, so the test waits for the name
        // itself; contentEquals compares it with the CharSequence that getText returns.
        ShopServer.waitFor(() -> "Bob".contentEquals(((TextView) card.getView().findViewById(R.id.tvName)).getText()));

        // Tapping add-friend pushes the message page, which the next wait expects on top.
        card.getView().findViewById(R.id.btnAddFriend).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof AddFriendMessageFragment_);
        Fragment message = (Fragment) main.getTopFragment();
        ((EditText) message.getView().findViewById(R.id.etMessage)).setText("Alice from the tea club");
        ((Toolbar) message.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_left)
                .getActionView().performClick();
        // A sent request closes the message page.
        ShopServer.waitFor(() -> main.getTopFragment() == card);

        // The receiver sees the pending request counted on the contacts button of the chat tab.
        Social.login("13800000002", "abc123");
        // A new main screen is built after the second login, so its chat tab loads for the
        // receiver and not for the sender.
        MainTabActivity_ bobMain = Social.openMain();
        BGABadgeImageView contacts = (BGABadgeImageView) Social.chatTab(bobMain).getView().findViewById(R.id.imgFriends);
        ShopServer.waitFor(contacts::isShowBadge);
        // The badge text is parsed as a number, and at least one pending request is required, not
        // exactly one.
        assertTrue(Integer.parseInt(contacts.getBadgeViewHelper().getBadgeText()) >= 1);
        // 新的朋友 lists the request once, under 近三天 (the older list, 三天前, does not repeat it).
        Routers.open(bobMain, "bwsc://im_friend_new");
        ShopServer.waitFor(() -> bobMain.getTopFragment() instanceof ImFriendNewFragment);
        View requests = ((Fragment) bobMain.getTopFragment()).getView();
        // Only the recent list is known to be loaded here; the older one follows.
        Shop.waitForText(requests, "ID:bw10001");
        // The older list is asked for half a second after the recent one.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Waiting for the refresh to stop means the older list has answered before the texts are
        // read.
        ShopServer.waitFor(() -> !((SwipeRefreshLayout) requests.findViewById(R.id.srlf)).isRefreshing());
        String shown = Shop.texts(requests);
        // The contains check rules out the case where indexOf and lastIndexOf are both -1; equal
        // first and last positions then mean the id appears exactly once.
        assertTrue(shown.contains("ID:bw10001") && shown.indexOf("ID:bw10001") == shown.lastIndexOf("ID:bw10001"));
    }

    /** 新的朋友 pulled down again shows each request once, not the rows again below the old ones. */
    @Test
    public void newFriendsRefreshedListsARequestOnce() {
        Social.login("13800000001", "123456");
        // The request is sent straight through the app's request model, with no screens, so the
        // test starts with one pending request for the receiver.
        NoDataModel_ apply = new NoDataModel_();
        apply.setUid(Social.ALICE);
        apply.setTicket(AppGlobals.currentUser.getTicket());
        apply.setObjectId(Social.BOB);
        apply.setApplyForRemark("Alice from the tea club");
        apply.putModel_("", "applyFriend", "");
        // A code of 1 marks success; the server's message is used as the failure text.
        assertEquals(apply.getMsg(), 1, apply.getCode());

        Social.login("13800000002", "abc123");
        MainTabActivity_ bobMain = Social.openMain();
        Routers.open(bobMain, "bwsc://im_friend_new");
        ShopServer.waitFor(() -> bobMain.getTopFragment() instanceof ImFriendNewFragment);
        View requests = ((Fragment) bobMain.getTopFragment()).getView();
        // The refresh layout is taken as SwipeRefreshLayoutFinal for its autoRefresh, which starts
        // a pull-down refresh without a gesture.
        SwipeRefreshLayoutFinal refresh = (SwipeRefreshLayoutFinal) requests.findViewById(R.id.srlf);
        Shop.waitForText(requests, "ID:bw10001");
        // The older list, asked for half a second after the recent one, ends the list.
        runClockUntil(() -> Shop.texts(requests).contains("没有更多了"));

        refresh.autoRefresh();
        // The clock keeps running while polling, so the delayed request for the older list is made
        // after the refresh as well before the rows are counted.
        runClockUntil(() -> !refresh.isRefreshing());
        String shown = Shop.texts(requests);
        assertTrue(shown.contains("ID:bw10001") && shown.indexOf("ID:bw10001") == shown.lastIndexOf("ID:bw10001"));
    }

    @Test
    public void friendsCardOffersAMessageAndNoRequest() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        Routers.open(main, "bwsc://im_user_info?uid=" + Social.CAROL);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof UserInfoFragment);
        View card = ((Fragment) main.getTopFragment()).getView();
        // The send-message button turns visible once the friendship has loaded; only then does the
        // hidden add-friend button say something.
        ShopServer.waitFor(() -> card.findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.btnAddFriend).getVisibility());
    }

    /** 通讯录好友 lists the phone's contacts when the look-up of their accounts cannot reach the server. */
    @Test
    public void phoneContactsShowWhenTheirAccountLookUpFails() throws Exception {
        // Registered under the contacts authority, PhoneContacts answers the contacts queries the
        // app makes through its content resolver.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        Routers.open(main, "bwsc://im_friend_new");
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ImFriendNewFragment);
        ((Toolbar) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_left, 0);
        // The toolbar's menu_left action opens the add-friend page.
        ShopServer.waitFor(() -> main.getTopFragment() instanceof BaseAddFriendFragment);
        // The network is down: the proxy every request goes through no longer answers.
        String proxyPort = System.getProperty("https.proxyPort");
        // Port 0 binds a free port, and the socket closes when the try block ends, so the proxy
        // port then points at a port where nothing listens.
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(gone.getLocalPort()));
        }
        try {
            ((Fragment) main.getTopFragment()).getView().findViewById(R.id.arlContacts).performClick();
            // Waiting for the error toast confirms the look-up failed before the proxy port is
            // restored.
            ShopServer.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.toast_error_message)));
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
        // Idling runs the pending fragment change, so the contacts page is on top when read.
        ShadowLooper.idleMainLooper();
        Fragment contacts = (Fragment) main.getTopFragment();
        assertTrue(contacts instanceof SystemContactsFragment);
        // One adapter row matches the one row PhoneContacts returns.
        assertEquals(1, ((RecyclerView) contacts.getView().findViewById(R.id.dataList)).getAdapter().getItemCount());
    }

    /** The phone's contacts: one, Dave. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, and the three values fill
            // them in order; MatrixCursor.addRow throws if the projection does not have exactly
            // three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"1", "Dave", "139 0000 0009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update do nothing: null, or zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the app, its clock going, until the condition holds. */
    private static void runClockUntil(Callable<Boolean> condition) {
        // Each poll advances the main looper clock by one second before checking, so posts delayed
        // by half a second run between checks.
        ShopServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return condition.call();
        });
    }
}
