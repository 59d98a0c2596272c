package com.sellero.shop.trade;

import android.os.Bundle;
import android.view.View;

import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.sellero.shop.shop.Shop;

/**
 * J07: a buyer's review of a received order shows in the goods' review list, opened the way the
 * product page's "all reviews" opens it.
 */
@RunWith(ShopTestRunner.class)
public class ReviewsTest {

    @Test
    public void reviewOfAReceivedOrderShowsInTheList() {
        Shop.newUser("13900000007");
        String sn = Trade.receivedOrder(1006, "7 Clay Lane");
        Trade.server("interface?action=saveComment&order_sn=" + sn + "&star=4&body=Lovely+little+teapot&" + Trade.me());

        Bundle params = new Bundle();
        params.putString("goods_id", "1006");
        params.putString("order_num", "0");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "all_evaluation", params);
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Lovely little teapot");
    }
}
