package com.sellero.shop.shop;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J08: goods added to the cart (by the product page's cart-add request) show in the cart, grouped
 * under their shop.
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
        assertEquals(1, shown.getChildrenCount(0));
        String row = Shop.texts(shown.getChildView(0, 0, true, null, list));
        assertTrue(row, row.contains("Navel oranges") && row.contains("29.80"));
    }
}
