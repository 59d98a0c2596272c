/*
 * Seeds a text between CAROL and ALICE, so the logged-in user has a private conversation; then
 * opens it from the chat tab, sends a reply through the chat's input, and reads back what arrived.
 * The chat page is reached by clicking the conversation's row, and the input, text field and send
 * button are found inside it by type with Social.find.
 */
package com.sellero.shop.social;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.ChatFragmentBase;
import com.sellero.shop.fragment.im.ImConversationListFragment;
import com.sellero.shop.prefs.AppPrefs_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the conversation list a user opens a chat, and what they send there reaches the other
 * user's conversation; the chat offers red packets, as the server's app settings allow.
 */
@RunWith(ShopTestRunner.class)
public class ChatTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void textSentInChatReachesTheOtherUsersConversation() {
        Social.sendText(Social.CAROL, Social.ALICE, "Are you there?");
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        // The server's app settings, as the app keeps them, let its chats offer red packets.
        ShopServer.waitFor(() -> new AppPrefs_(main).openRedPacket().get());
        ImConversationListFragment list = Social.conversations(main);
        // findPosition gives -1 until the row for CAROL has loaded, so the test waits for a
        // non-negative position.
        ShopServer.waitFor(() -> list.getAdapter().findPosition(Conversation.ConversationType.PRIVATE, Social.CAROL) >= 0);
        int row = list.getAdapter().findPosition(Conversation.ConversationType.PRIVATE, Social.CAROL);
        ListView listView = (ListView) list.getView();
        // performItemClick needs a row view; the adapter builds one for that position with no view
        // to reuse, as a tap on the row would bring.
        listView.performItemClick(list.getAdapter().getView(row, null, listView), row, row);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ChatFragmentBase);

        RongExtension input = Social.find(((ChatFragmentBase) main.getTopFragment()).getView(), RongExtension.class);
        Social.find(input, EditText.class).setText("Yes, at seven");
        Social.find(input, Button.class).performClick();

        // The last message between the two users must be the reply, with ALICE as its sender and a
        // text body.
        Message received = Social.latestMessage(Social.CAROL, Social.ALICE);
        assertEquals(Social.ALICE, received.getSenderUserId());
        assertTrue(received.getContent() instanceof TextMessage);
        assertEquals("Yes, at seven", ((TextMessage) received.getContent()).getContent());
    }
}
