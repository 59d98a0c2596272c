package com.sellero.shop.trade;

import android.view.View;

import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.shop.Shop;

/**
 * J14: a paid order's detail page (opened as the order list's items open it) shows the order,
 * and its "remind the seller" button reminds the seller.
 */
@RunWith(ShopTestRunner.class)
public class OrderDetailTest {

    @Test
    public void paidOrderDetailRemindsTheSeller() {
        Shop.newUser("13900000014");
        String sn = Trade.paidOrder(1005, "4 Tea Street");

        View page = Shop.open("bwsc://order_detail?orderSn=" + sn).getWindow().getDecorView();
        Shop.waitForText(page, "Keemun black tea");
        Shop.waitForText(page, "4 Tea Street");
        page.findViewById(com.sellero.shop.R.id.btnOrderRemind).performClick();
        Trade.waitForToast(page, "提醒商家成功！");
    }
}
