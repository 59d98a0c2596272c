/*
 * Each test fills a cart with Shop.cartWith, whose last call returns the cart activity, and reads
 * rows by building child views straight from the ExpandableListAdapter. With goods 1005 and 1002
 * added, the tests wait for two groups before they touch any row. The delete test ticks the
 * oranges row, switches on edit mode with subtitle, deletes and confirms, and waits for one group
 * to be left. The pay test ticks all, unticks the oranges and checks the confirm page.
 */
package com.sellero.shop.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Goods added to the cart (by the product page's cart-add request) show in the cart, grouped
 * under their shop; a ticked row deleted in edit mode leaves the cart, the other rows stay.
 */
@RunWith(ShopTestRunner.class)
public class CartTest {

    @Test
    public void cartShowsAddedGoodsUnderTheirShop() {
        // Carol's cart, which no other test fills.
        Social.login("13800000003", "pass003");
        Activity cart = Shop.cartWith(1002, 2, "");
        View root = cart.getWindow().getDecorView();
        Shop.waitForText(root, "Green Farm Store");
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.exListView);
        ExpandableListAdapter shown = list.getExpandableListAdapter();
        // Group 0 must hold exactly one row; the row's texts then serve as the failure message for
        // the name and price check.
        assertEquals(1, shown.getChildrenCount(0));
        String row = Shop.texts(shown.getChildView(0, 0, true, null, list));
        assertTrue(row, row.contains("Navel oranges") && row.contains("29.80"));
    }

    @Test
    public void deletedRowLeavesTheCart() {
        Shop.newUser("13900000720");
        Shop.cartWith(1005, 1, "");
        View root = Shop.cartWith(1002, 1, "").getWindow().getDecorView();
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.exListView);
        // The test waits for both groups first; looping before they load could miss the oranges
        // group, and then nothing would be ticked.
        ShopServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Only child 0 of each group is read, because each group here holds one good.
            View row = list.getExpandableListAdapter().getChildView(g, 0, true, null, list);
            if (Shop.texts(row).contains("Navel oranges")) {
                row.findViewById(R.id.check_box).performClick();
            }
        }
        // subtitle puts the cart into edit mode, which shows tv_delete; the positive button of the
        // confirmation dialog then carries out the delete.
        root.findViewById(R.id.subtitle).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // One group left means the oranges' group went away; its remaining row must be the tea
        // added with 1005.
        ShopServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        String left = Shop.texts(list.getExpandableListAdapter().getChildView(0, 0, true, null, list));
        assertTrue(left, left.contains("Keemun black tea"));
    }

    /**
     * A row unticked after ticking all stays unticked, and the others stay ticked: only they are
     * paid.
     */
    @Test
    public void rowUntickedAfterTickingAllIsNotPaid() {
        Shop.newUser("13900000731");
        Shop.addAddress("21 Tea Road");
        Shop.cartWith(1005, 1, "");
        ContainerActivity_ cart = Shop.cartWith(1002, 1, "");
        View root = cart.getWindow().getDecorView();
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.exListView);
        ShopServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Everything is ticked first, and the loop then unticks only the oranges row, which is the
        // case under test.
        root.findViewById(R.id.all_chekbox).performClick();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            View row = list.getExpandableListAdapter().getChildView(g, 0, true, null, list);
            if (Shop.texts(row).contains("Navel oranges")) {
                row.findViewById(R.id.check_box).performClick();
            }
        }
        root.findViewById(R.id.tv_go_to_pay).performClick();
        // Idling the main looper lets the pay click's fragment change run, so getTopFragment
        // returns the confirm page.
        ShadowLooper.idleMainLooper();
        View confirm = ((Fragment) cart.getTopFragment()).getView();
        Shop.waitForText(confirm, "Keemun black tea");
        // The confirm page's texts are the failure message; the tea must show and the unticked
        // oranges must not.
        assertFalse(Shop.texts(confirm), Shop.texts(confirm).contains("Navel oranges"));
    }
}
