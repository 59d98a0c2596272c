/*
 * The test makes a user, fills the cart with Shop.cartWith(1001, 1, "10012"), builds the first row
 * from the list's adapter and taps its spec text. It polls until the newest dialog shows ¥72.0,
 * then checks that the dialog names the 2.5 kg option.
 */
package com.sellero.shop.shop;

import android.view.View;
import android.widget.ExpandableListView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Tapping a cart row's specification opens the spec dialog at the row's price (the server
 * sends prices with decimals), with the options named.
 */
@RunWith(ShopTestRunner.class)
public class CartSpecTest {

    @Test
    public void specOfACartRowOpensAtItsPrice() {
        Shop.newUser("13900000308");
        View root = Shop.cartWith(1001, 1, "10012").getWindow().getDecorView();
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.exListView);
        // getChildView with a null convertView inflates a new row from the adapter, so the click
        // works without laying out the ExpandableListView.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.findViewById(R.id.textView).performClick();
        // The check polls because the dialog may only fill in once the server answers. It needs
        // both a dialog to exist and its texts to contain the price.
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥72.0"));
        assertTrue(Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.5 kg"));
    }
}
