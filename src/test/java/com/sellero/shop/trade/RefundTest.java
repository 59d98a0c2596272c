package com.sellero.shop.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.order.OrderDetailFragment;
import com.sellero.shop.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.sellero.shop.shop.Shop;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A paid order waiting for shipping is refunded from its detail page's refund entry: the
 * refund form takes a reason, and the order then shows as being refunded, also on the refund tab
 * of my orders.
 */
@RunWith(ShopTestRunner.class)
public class RefundTest {

    @Test
    public void paidOrderRefundIsRequestedFromItsDetail() {
        Shop.newUser("13900000016");
        String sn = Trade.paidOrder(1002, "16 Orchard Road");

        ContainerActivity_ detail = (ContainerActivity_) Shop.open("bwsc://order_detail?orderSn=" + sn);
        View page = detail.getWindow().getDecorView();
        Shop.waitForText(page, "待发货");
        page.findViewById(R.id.tvRefund).performClick();
        ShadowLooper.idleMainLooper();
        View form = ((Fragment) detail.getTopFragment()).getView();
        ((Spinner) form.findViewById(R.id.appaly_select)).setSelection(2); // 质量问题 (quality)
        ((EditText) form.findViewById(R.id.other_reson)).setText("Bruised fruit");
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.appaly_refund_commit).performClick();
        Trade.waitForToast(page, "操作成功,请等待后台审核");

        Shop.waitForText(Shop.open("bwsc://order_detail?orderSn=" + sn).getWindow().getDecorView(), "退款中");
        // The refund tab of my orders lists it.
        View orders = Shop.open("bwsc://order_main?index=5").getWindow().getDecorView();
        Fragment refunds = ((FragmentStatePagerAdapter) ((ViewPager) orders.findViewById(R.id.viewPager)).getAdapter()).getItem(5);
        ShopServer.waitFor(() -> refunds.getView() != null);
        Shop.waitForText(refunds.getView(), "Navel oranges");
    }

    /**
     * An order paid together with another warns that the other is refunded too; the warning,
     * confirmed, closes with the refund.
     */
    @Test
    public void confirmedWarningOfAnOrderPaidTogetherCloses() {
        ContainerActivity_ orders = refundWarningOfOrderPaidTogether("13900000036", "17 Orchard Road");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        warning.getWindow().findViewById(R.id.btn_ok).performClick();
        Trade.waitForToast(orders.getWindow().getDecorView(), "操作成功,请等待后台审核");
        assertFalse(warning.isShowing());
    }

    /** A refund answered after its form is left shows its success, and no error after it. */
    @Test
    public void refundAnsweredAfterItsFormIsLeftShowsNoError() {
        ContainerActivity_ orders = refundWarningOfOrderPaidTogether("13900000046", "18 Orchard Road");
        SupportFragment form = (SupportFragment) orders.getTopFragment();
        int from = ShopServer.start().targets.size();
        synchronized (ShopServer.start().store()) {
            // The refund's answer waits on the server until the form is gone.
            ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();
            ShopServer.waitFor(() -> ShopServer.targetsSince(from).stream().anyMatch(t -> t.contains("orderRefound")));
            form.pop();
            ShopServer.waitFor(() -> form.getContext() == null);
        }
        Trade.waitForToast(orders.getWindow().getDecorView(), "操作成功,请等待后台审核");
        assertFalse(ShadowToast.showedToast("网络出错"));
    }

    /** Opens the refund form of a paid order paid together with another, and commits it, up to the warning. */
    private static ContainerActivity_ refundWarningOfOrderPaidTogether(String phone, String address) {
        Shop.newUser(phone);
        Shop.cartWith(1008, 1, "");
        Trade.paidOrder(1002, address);

        ContainerActivity_ orders = Trade.openOrderFromTab(2, "Navel oranges");
        View page = Shop.topPage(orders, OrderDetailFragment.class);
        Shop.waitForText(page, "待发货");
        page.findViewById(R.id.tvRefund).performClick();
        ShadowLooper.idleMainLooper();
        View form = ((Fragment) orders.getTopFragment()).getView();
        ((Spinner) form.findViewById(R.id.appaly_select)).setSelection(2); // 质量问题 (quality)
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.appaly_refund_commit).performClick();
        ShopServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return orders;
    }

    /** The refund form that refund pages open by route shows the goods and amount they hand it. */
    @Test
    public void routedRefundFormShowsItsGoods() {
        Shop.newUser("13900000026");
        Bundle params = new Bundle();
        params.putString("goods_name", "Navel oranges");
        params.putString("total_money", "29.80");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "appalu_refund", params);
        View form = Shop.follow().getWindow().getDecorView();
        assertEquals("Navel oranges", ((TextView) form.findViewById(R.id.tvProductTitle)).getText().toString());
        assertEquals("29.80", ((TextView) form.findViewById(R.id.money)).getText().toString());
    }
}
