package com.sellero.shop.trade;

import android.os.Bundle;
import android.view.View;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertFalse;

/**
 * Buyers' reviews of received orders show in the goods' review list, opened the way the
 * product page's "all reviews" opens it, with the tags the reviews picked counted; a tag lists the
 * reviews that picked it.
 */
@RunWith(ShopTestRunner.class)
public class ReviewsTest {

    @Test
    public void reviewsShowInTheListByTag() {
        Shop.newUser("13900000007");
        String tagged = Trade.receivedOrder(1006, "7 Clay Lane");
        // The write page sends the picked tags (goodComment's ids; 1 is the clay tea set's "new") as tags[].
        Trade.server("interface?action=saveComment&order_sn=" + tagged + "&star=4&body=Lovely+little+teapot&tags[]=1&"
                + Trade.me());
        String plain = Trade.receivedOrder(1006, "7 Clay Lane");
        Trade.server("interface?action=saveComment&order_sn=" + plain + "&star=3&body=Cups+are+small&" + Trade.me());

        Bundle params = new Bundle();
        params.putString("goods_id", "1006");
        params.putString("order_num", "0");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "all_evaluation", params);
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Cups are small");
        Shop.waitForText(root, "new (1)");
        Trade.withText(root, "new (1)").performClick();
        ShopServer.waitFor(() -> !Shop.texts(root).contains("Cups are small"));
        Shop.waitForText(root, "Lovely little teapot");
    }

    /** Opened on a tag (order_num; 2 is the clay tea set's "home"), the first page lists only its reviews. */
    @Test
    public void openedOnATagListsOnlyItsReviews() {
        Shop.newUser("13900000008");
        String tagged = Trade.receivedOrder(1006, "8 Clay Lane");
        Trade.server("interface?action=saveComment&order_sn=" + tagged + "&star=4&body=Pretty+glaze&tags[]=2&" + Trade.me());
        String plain = Trade.receivedOrder(1006, "8 Clay Lane");
        Trade.server("interface?action=saveComment&order_sn=" + plain + "&star=3&body=Lid+is+loose&" + Trade.me());

        Bundle params = new Bundle();
        params.putString("goods_id", "1006");
        params.putString("order_num", "2");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "all_evaluation", params);
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Pretty glaze");
        assertFalse(Shop.texts(root).contains("Lid is loose"));
    }
}
