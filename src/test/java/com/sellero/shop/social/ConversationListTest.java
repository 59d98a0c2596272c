package com.sellero.shop.social;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;

/**
 * J30: the chat tab lists the signed-in user's conversations with their unread counts.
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
}
