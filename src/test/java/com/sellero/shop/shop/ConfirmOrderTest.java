package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.AddressListFragment;
import com.sellero.shop.fragment.OrderConfirmFragment;
import com.sellero.shop.rpc.CouponReciveModel_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/**
 * Checking out the whole cart opens the confirm-order page with the default address, the
 * number of goods and the total with freight; an address picked there is kept; a usable shop
 * coupon starts chosen and counted; a user without an address is asked to add one.
 */
@RunWith(ShopTestRunner.class)
public class ConfirmOrderTest {

    @Test
    public void checkoutOfTheCartShowsTheOrderToConfirm() {
        Social.login("13800000001", "123456");
        Shop.addAddress("12 Tea Road");
        ContainerActivity_ cart = Shop.confirmPage(1002, 2);

        assertTrue(cart.getTopFragment().getClass().getSimpleName().startsWith("OrderConfirmFragment"));
        View page = ((Fragment) cart.getTopFragment()).getView();
        // Two oranges at 29.80 and the shop's freight, sent to the default address.
        Shop.waitForText(page, "共计2件商品");
        String shown = Shop.texts(page);
        assertTrue(shown, shown.contains("12 Tea Road") && shown.contains("¥69.60"));
    }

    /** An address picked from the confirm page's address row is the one it then shows. */
    @Test
    public void addressPickedOnTheConfirmPageIsShown() {
        Shop.newUser("13900000009");
        Shop.addAddress("5 First Road");
        Shop.addAddress("6 Second Road");
        ContainerActivity_ cart = Shop.confirmPage(1002, 1);
        View page = ((Fragment) cart.getTopFragment()).getView();
        Shop.waitForText(page, "6 Second Road");
        page.findViewById(R.id.yout).performClick();
        RecyclerView rows = (RecyclerView) Shop.topPage(cart, AddressListFragment.class).findViewById(R.id.recyclerView);
        ShopServer.waitFor(() -> Shop.texts(Shop.laidOut(rows)).contains("5 First Road"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Shop.texts(rows.getChildAt(i)).contains("5 First Road")) {
                rows.getChildAt(i).findViewById(R.id.ll_parent_item).performClick();
            }
        }
        Shop.waitForText(Shop.topPage(cart, OrderConfirmFragment.class), "5 First Road");
    }

    @Test
    public void usableShopCouponStartsChosen() {
        Shop.newUser("13900000319");
        Shop.addAddress("19 Orange Lane");
        // The product page's coupon strip takes the shop's coupon (5 off 30 at Green Farm).
        CouponReciveModel_.getModel_(RuntimeEnvironment.getApplication(), "uid=" + AppGlobals.currentUser.getUid()
                + "&ticket=" + AppGlobals.currentUser.getTicket() + "&cpn_id=2", "getcoupon", "",
                Arrays.asList(new Class[]{Annotation.class}));
        View page = ((Fragment) Shop.confirmPage(1002, 2).getTopFragment()).getView();
        // 59.60 for the oranges, less the coupon's 5, and the freight.
        Shop.waitForText(page, "¥64.60");
    }

    @Test
    public void userWithoutAddressIsAskedToAddOne() {
        Shop.newUser("13900000309");
        View cart = Shop.cartWith(1002, 1, "").getWindow().getDecorView();
        cart.findViewById(R.id.all_chekbox).performClick();
        cart.findViewById(R.id.tv_go_to_pay).performClick();
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && Shop.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("收货地址为空,请先添加收货地址"));
    }
}
