package com.sellero.shop.trade;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.order.OrderDetailFragment;
import com.sellero.shop.fragment.order.OrderMainFragment;
import com.sellero.shop.fragment.pay.PayOrderFragment_;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertTrue;

/**
 * A paid order's detail page (opened as the order list's items open it) shows the order,
 * and its "remind the seller" button reminds the seller; a shipped order's receipt, confirmed
 * there, shows it received; an unpaid order's page tells when it was placed and by when to pay,
 * as dates, and pays the order's amount.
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

    /** The detail opened from the waiting-for-shipping tab, left before the remind is answered. */
    @Test
    public void leavingTheDetailRightAfterRemindingKeepsTheListRunning() {
        Shop.newUser("13900000723");
        Trade.paidOrder(1005, "23 Tea Street");
        ContainerActivity_ orders = Trade.openOrderFromTab(2, "Keemun black tea");
        View page = Shop.topPage(orders, OrderDetailFragment.class);
        Shop.waitForText(page, "23 Tea Street");
        page.findViewById(R.id.btnOrderRemind).performClick();
        orders.onBackPressed();
        orders.getSupportFragmentManager().executePendingTransactions();
        // The remind's progress dialog closes once its answer is handled.
        ShopServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(orders.getTopFragment() instanceof OrderMainFragment);
    }

    @Test
    public void unpaidOrderDetailTellsItsTimesAsDates() {
        Shop.newUser("13900000722");
        String sn = Trade.placeOrder(1005, "22 Tea Street");

        SupportActivity detail = (SupportActivity) Shop.open("bwsc://order_detail?orderSn=" + sn);
        View page = detail.getWindow().getDecorView();
        Shop.waitForText(page, "22 Tea Street");
        String date = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        assertTrue(text(page, R.id.tvOrderTimeTips), text(page, R.id.tvOrderTimeTips).matches(".*" + date + ".*"));
        assertTrue(text(page, R.id.tv_outo_cancle), text(page, R.id.tv_outo_cancle).matches("请于" + date + "之前支付.*"));
        // 立即付款 asks for the order's amount (goods 88.00 and freight 10.00), not the goods' price.
        page.findViewById(R.id.fk).performClick();
        Shop.waitForText(Shop.topPage(detail, PayOrderFragment_.class), "￥98.00");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmedReceiptShowsTheOrderReceived() {
        Shop.newUser("13900000721");
        String sn = Trade.paidOrder(1005, "21 Tea Street");
        ShopServer.start().store().ship(sn, "SF", "SF" + sn);

        View page = Shop.open("bwsc://order_detail?orderSn=" + sn).getWindow().getDecorView();
        Shop.waitForText(page, "已发货");
        page.findViewById(com.sellero.shop.R.id.ivbtntwo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.waitForText(page, "买家已收货");
    }
}
