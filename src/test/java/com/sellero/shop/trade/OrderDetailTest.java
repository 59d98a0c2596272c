package com.sellero.shop.trade;

import android.app.AlertDialog;
import android.view.View;

import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import com.sellero.shop.shop.Shop;

/**
 * J14: a paid order's detail page (opened as the order list's items open it) shows the order,
 * and its "remind the seller" button reminds the seller; a shipped order's receipt, confirmed
 * there, shows it received.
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

    @Test
    public void confirmedReceiptShowsTheOrderReceived() {
        Shop.newUser("13900000721");
        String sn = Trade.paidOrder(1005, "21 Tea Street");
        Trade.server("stub?action=ship&order_sn=" + sn);

        View page = Shop.open("bwsc://order_detail?orderSn=" + sn).getWindow().getDecorView();
        Shop.waitForText(page, "已发货");
        page.findViewById(com.sellero.shop.R.id.ivbtntwo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.waitForText(page, "买家已收货");
    }
}
