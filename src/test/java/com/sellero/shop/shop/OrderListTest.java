package com.sellero.shop.shop;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.order.OrderDetailFragment;
import com.sellero.shop.fragment.pay.PayOrderFragment_;
import com.sellero.shop.trade.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * An order placed and not paid shows in "my orders", on the unpaid tab, with its goods and
 * the time it was placed, and on the all-orders tab as its own unpaid row, which opens its detail
 * and pays the order's amount.
 */
@RunWith(ShopTestRunner.class)
public class OrderListTest {

    @Test
    public void unpaidOrderShowsOnTheUnpaidTab() {
        // A user of its own: other tests' orders would push the rows out of the lists' view.
        Shop.newUser("13900000713");
        Shop.addAddress("3 Lake Road");
        ContainerActivity_ cart = Shop.confirmPage(1005, 1);
        Shop.placeWithAlipay(cart);

        int from = ShopServer.start().targets.size();
        ContainerActivity_ orders = (ContainerActivity_) Shop.open("bwsc://order_main?index=1");
        View page = orders.getWindow().getDecorView();
        Shop.waitForText(page, "3 Lake Road");
        assertTrue(Shop.texts(page).contains("Hill Tea House"));
        // The unpaid tab's row shows the goods ordered.
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        View unpaid = tabs.getItem(1).getView();
        assertTrue(Shop.texts(unpaid).contains("Keemun black tea"));
        assertTrue(Shop.texts(unpaid).matches("(?s).*下单时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));
        // The all-orders tab has the order's own row, unpaid, which opens its detail.
        pager.setCurrentItem(0);
        View all = tabs.getItem(0).getView();
        Trade.orderRow(all, "待付款").performClick();
        // The lists' requests, with the orders, went over TLS.
        ShopServer.assertSentOverTls(from, "action=orderList");
        View detail = Shop.topPage(orders, OrderDetailFragment.class);
        Shop.waitForText(detail, "待付款");
        assertTrue(detail.findViewById(R.id.ivbtnone).isShown());
        // Back on the list, the row's own 去支付 asks for the order's amount, freight included.
        orders.onBackPressed();
        Trade.withText(Trade.orderRow(all, "待付款"), "去支付").performClick();
        Shop.waitForText(Shop.topPage(orders, PayOrderFragment_.class), "￥98.00");
    }
}
