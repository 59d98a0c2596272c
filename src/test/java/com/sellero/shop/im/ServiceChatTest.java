package com.sellero.shop.im;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

/**
 * The product page's customer-service button opens the in-house service chat, where the agent
 * the server assigned answers about the product the chat was opened from, as its stock stands.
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
        page.findViewById(R.id.emotion_send).performClick();

        Im.waitForText(page, "we got your message \"Is it \"fresh\"?\" and will answer it here shortly.");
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
