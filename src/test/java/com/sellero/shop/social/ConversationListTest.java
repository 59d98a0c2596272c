package com.sellero.shop.social;

import com.activeandroid.query.Select;
import com.sellero.shop.ImManager_;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;

/**
 * The chat tab lists the signed-in user's conversations with their unread counts; senders
 * looked up at once keep their own names.
 */
@RunWith(ShopTestRunner.class)
public class ConversationListTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void chatTabListsConversationWithSenderNameAndUnreadCount() {
        Social.sendText(Social.BOB, Social.ALICE, "Tea tonight?");
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();

        ConversationListAdapter adapter = Social.conversations(main).getAdapter();
        ShopServer.waitFor(() -> adapter.findPosition(Conversation.ConversationType.PRIVATE, Social.BOB) >= 0
                && "Bob".equals(adapter.getItem(adapter.findPosition(Conversation.ConversationType.PRIVATE,
                Social.BOB)).getUIConversationTitle()));
        UIConversation row = adapter.getItem(adapter.findPosition(Conversation.ConversationType.PRIVATE, Social.BOB));
        assertEquals(1, row.getUnReadMessageCount());
    }

    /**
     * Two senders the chat list does not know yet, looked up at once as its rows ask for them:
     * each is kept under their own name.
     */
    @Test
    public void sendersLookedUpAtOnceKeepTheirOwnNames() {
        Social.login("13800000001", "123456");
        ImManager_ users = ImManager_.getInstance(RuntimeEnvironment.getApplication());
        users.fetchUserById(Social.CAROL);
        users.fetchUserById("10004");
        ShopServer.waitFor(() -> "Carol".equals(savedName(Social.CAROL)) && "Dave".equals(savedName("10004")));
    }

    /** The name the app keeps for the user, or null. */
    private static String savedName(String uid) {
        LocalUserInfoDbModel_ user = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", uid).executeSingle();
        return user == null ? null : user.getName();
    }
}
