package com.sellero.shop.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.guestservicechat.LeavingMessageActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertEquals;

/**
 * The product page's customer-service button opens the in-house service chat, where the agent
 * the server assigned answers about the product the chat was opened from, as its stock stands.
 * Messages, typed in the chat or left on the leave-a-message form, go over TLS.
 */
@RunWith(ShopTestRunner.class)
public class ServiceChatTest {

    /** The chat a test opened. It stays open, and so subscribed to the messages a later test sends. */
    private Activity chat;

    @After
    public void signOut() {
        if (chat != null) {
            EventBus.getDefault().unregister(chat);
        }
        Social.signOut();
    }

    @Test
    public void serviceButtonOnProductOpensChatWhereTheAgentAnswers() {
        Im.waitForText(openServiceChat(), "you are asking about Green apples. It is out of stock now.");
    }

    @Test
    public void typedMessageWithQuotesReachesTheAgentAsTyped() {
        View page = openServiceChat();
        Im.waitForText(page, "you are asking about Green apples.");

        ((TextView) page.findViewById(R.id.editEmojicon)).setText("Is it \"fresh\"?");
        int from = ShopServer.start().targets.size();
        page.findViewById(R.id.emotion_send).performClick();

        Im.waitForText(page, "we got your message \"Is it \"fresh\"?\" and will answer it here shortly.");
        // The message went over TLS.
        ShopServer.assertSentOverTls(from, "/api/v1/message");
    }

    @Test
    public void typedMessageJoinsTheChatAsANewRow() {
        View page = openServiceChat();
        Im.waitForText(page, "you are asking about Green apples.");
        RecyclerView.Adapter<?> list = ((EasyRecyclerView) page.findViewById(R.id.chat_list)).getRecyclerView().getAdapter();
        int rows = list.getItemCount();
        // The list is told of the new last row, so it lays that row out; the agent's answer may follow.
        assertEquals(rows, Shop.firstInsertion(list, () -> {
            ((TextView) page.findViewById(R.id.editEmojicon)).setText("Hello");
            page.findViewById(R.id.emotion_send).performClick();
        }));
    }

    @Test
    public void messageLeftOnTheFormIsSentOverTls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeavingMessageActivity.class)
                .putExtra(LeavingMessageActivity.BUSINESS_ID_EXTRA, "1");
        Activity form = Robolectric.buildActivity(LeavingMessageActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText("Alice Wang");
        ((EditText) form.findViewById(R.id.telphone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.email)).setText("alice@mail.example");
        ((EditText) form.findViewById(R.id.content)).setText("Call me about the apples");
        int from = ShopServer.start().targets.size();
        form.findViewById(R.id.conmmit).performClick();

        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Im.waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "your message is left");
        ShopServer.assertSentOverTls(from, "/index/message/keep");
    }

    /**
     * Logs in and opens the service chat from the product page of Green apples, out of stock;
     * returns the chat's view.
     */
    private View openServiceChat() {
        Social.login("13800000001", "123456");
        View product = Shop.goodsPage("1003").getWindow().getDecorView();
        Im.waitForText(product, "Green apples");
        product.findViewById(R.id.customerservice).performClick();
        chat = Shop.follow();
        return chat.getWindow().getDecorView();
    }
}
