package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * J09: checking out the whole cart opens the confirm-order page with the default address, the
 * number of goods and the total with freight.
 */
@RunWith(ShopTestRunner.class)
public class ConfirmOrderTest {

    @Test
    public void checkoutOfTheCartShowsTheOrderToConfirm() {
        Social.login("13800000001", "123456");
        Shop.addAddress("12 Tea Road");
        ContainerActivity_ cart = Shop.confirmPage(1002, 2);

        assertTrue(cart.getTopFragment().getClass().getSimpleName().startsWith("OrderConfirmFragment"));
        View page = ((Fragment) cart.getTopFragment()).getView();
        // Two oranges at 29.80 and the shop's freight, sent to the default address.
        Shop.waitForText(page, "共计2件商品");
        String shown = Shop.texts(page);
        assertTrue(shown, shown.contains("12 Tea Road") && shown.contains("¥69.60"));
    }
}
