package com.sellero.shop.trade;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.orders.EmsStateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertTrue;

/**
 * A shipped order's detail page shows its latest tracking event; a tap on it opens the
 * tracking page with the carrier and the waybill's events, as does its logistics row.
 */
@RunWith(ShopTestRunner.class)
public class TrackShipmentTest {

    @Test
    public void shippedOrderShowsItsTracking() {
        Shop.newUser("13900000015");
        String sn = Trade.paidOrder(1008, "15 Rail Road");
        ShopServer.start().store().ship(sn, "YT", "YT1500");

        View page = Shop.open("bwsc://order_detail?orderSn=" + sn).getWindow().getDecorView();
        Shop.waitForText(page, "waybill YT1500");
        statusRow(page).performClick();
        Activity tracking = Shop.follow();
        assertTrue(tracking instanceof EmsStateActivity);
        View root = tracking.getWindow().getDecorView();
        Shop.waitForText(root, "YTO Express");
        Shop.waitForText(root, "Shipped by YTO Express, waybill YT1500");
        // The detail's logistics row opens the same tracking page with the waybill alone.
        page.findViewById(com.sellero.shop.R.id.all_express).performClick();
        Shop.waitForText(Shop.follow().getWindow().getDecorView(), "Shipped by YTO Express, waybill YT1500");
    }

    /** The logistics row the detail page shows for a shipped order. */
    private static View statusRow(View view) {
        if (view.getClass().getSimpleName().startsWith("OrderDetailWaitReceiveStatusView")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = statusRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
