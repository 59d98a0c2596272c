package com.sellero.shop.social;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.ChatFragmentBase;
import com.sellero.shop.fragment.im.ImConversationListFragment;
import com.sellero.shop.fragment.main.MainTabFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J31: from the conversation list a user opens a chat, and what they send there reaches the other
 * user's conversation.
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
        main.findViewById(R.id.infoBottomBarTab).performClick();
        ImConversationListFragment list = (ImConversationListFragment) Social.tab(main,
                MainTabFragment.TabType.INFO.getIndex()).getChildFragmentManager().findFragmentById(R.id.fl_content);
        ShopServer.waitFor(() -> list.getAdapter().findPosition(Conversation.ConversationType.PRIVATE, Social.CAROL) >= 0);
        int row = list.getAdapter().findPosition(Conversation.ConversationType.PRIVATE, Social.CAROL);
        ListView listView = (ListView) list.getView();
        listView.performItemClick(list.getAdapter().getView(row, null, listView), row, row);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ChatFragmentBase);

        RongExtension input = Social.find(((ChatFragmentBase) main.getTopFragment()).getView(), RongExtension.class);
        Social.find(input, EditText.class).setText("Yes, at seven");
        Social.find(input, Button.class).performClick();

        RongIMClient.connect(Social.CAROL, null);
        List<Message> received = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, Social.ALICE, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        received.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ShopServer.waitFor(() -> !received.isEmpty());
        assertEquals(Social.ALICE, received.get(0).getSenderUserId());
        assertTrue(received.get(0).getContent() instanceof TextMessage);
        assertEquals("Yes, at seven", ((TextMessage) received.get(0).getContent()).getContent());
    }
}
