package com.sellero.shop.services;

import android.app.Activity;
import android.content.Intent;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.PopupPushActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping a goods push notification opens PopupPushActivity, which hands it to PushDispatcher;
 * the product's page opens and the popup closes.
 */
@RunWith(ShopTestRunner.class)
public class PushTest {

    @Test
    public void goodsNotificationOpensTheProductPage() {
        Activity popup = openNotice("Oranges are in", "{\"pushType\":\"push\",\"type\":\"goods\","
                + "\"data\":\"{\\\"title\\\":\\\"Oranges\\\",\\\"data\\\":\\\"1002\\\"}\"}");
        assertTrue(popup.isFinishing());
        Activity product = Shop.follow();
        Shop.waitForText(product.getWindow().getDecorView(), "Navel oranges");
    }

    @Test
    public void goodsNotificationOpensTheProductPageOnce() {
        openNotice("Oranges are in", "{\"pushType\":\"push\",\"type\":\"goods\","
                + "\"data\":\"{\\\"title\\\":\\\"Oranges\\\",\\\"data\\\":\\\"1002\\\"}\"}");
        Shop.follow();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tagNotificationWithoutDataOpensTheGoodsList() {
        Activity popup = openNotice("New picks", "{\"pushType\":\"push\",\"type\":\"tag\","
                + "\"data\":\"{\\\"title\\\":\\\"Fruit\\\"}\"}");
        assertTrue(popup.isFinishing());
        Activity list = Shop.follow();
        Shop.waitForText(list.getWindow().getDecorView(), "Fruit");
    }

    /**
     * Opens PopupPushActivity with what the push SDK hands the page a notification opens: the
     * notification's summary and extra map under the title "Fresh today"; returns the popup.
     */
    private static Activity openNotice(String summary, String extraMap) {
        ShopServer.start();
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity_.class)
                .putExtra("title", "Fresh today").putExtra("summary", summary).putExtra("extraMap", extraMap);
        return Robolectric.buildActivity(PopupPushActivity_.class, notice).setup().get();
    }
}
