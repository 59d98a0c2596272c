package com.sellero.shop.im;

import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

/**
 * J55: the product page's customer-service button opens the in-house service chat, where the agent
 * the server assigned answers about the product the chat was opened from, as its stock stands.
 */
@RunWith(ShopTestRunner.class)
public class ServiceChatTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void serviceButtonOnProductOpensChatWhereTheAgentAnswers() {
        Social.login("13800000001", "123456");
        // Green apples, out of stock.
        View product = Shop.goodsPage("1003").getWindow().getDecorView();
        Im.waitForText(product, "Green apples");
        product.findViewById(R.id.customerservice).performClick();

        Im.waitForText(Shop.follow().getWindow().getDecorView(), "you are asking about Green apples. It is out of stock now.");
    }
}
