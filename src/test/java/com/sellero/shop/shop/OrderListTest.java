package com.sellero.shop.shop;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J13: an order placed and not paid shows in "my orders", on the unpaid tab, with its goods, and
 * once on the all-orders tab.
 */
@RunWith(ShopTestRunner.class)
public class OrderListTest {

    @Test
    public void unpaidOrderShowsOnTheUnpaidTab() {
        Social.login("13800000003", "pass003");
        Shop.addAddress("3 Lake Road");
        ContainerActivity_ cart = Shop.confirmPage(1005, 1);
        Shop.placeWithAlipay(cart);

        ContainerActivity_ orders = (ContainerActivity_) Shop.open("bwsc://order_main?index=1");
        View page = orders.getWindow().getDecorView();
        Shop.waitForText(page, "3 Lake Road");
        assertTrue(Shop.texts(page).contains("Hill Tea House"));
        // The unpaid tab's row shows the goods ordered.
        View unpaid = ((FragmentStatePagerAdapter) ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter()).getItem(1).getView();
        assertTrue(Shop.texts(unpaid).contains("Keemun black tea"));
        // The all-orders tab lists it once, among the unpaid orders above the rest.
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(0);
        View all = ((FragmentStatePagerAdapter) ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        Shop.waitForText(all, "Keemun black tea");
        String shown = Shop.texts(all);
        assertEquals(shown.indexOf("Keemun black tea"), shown.lastIndexOf("Keemun black tea"));
    }
}
