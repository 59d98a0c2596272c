package com.sellero.shop.services;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertEquals;

/**
 * J48: bwsc://cashier_sale_center loads the logged-in user's points and authorization state.
 */
@RunWith(ShopTestRunner.class)
public class CashierCentreTest {

    @Test
    public void cashierCentreShowsThePointsAndTheApplyButton() {
        Social.login("13800000003", "pass003");
        Activity centre = Shop.open("bwsc://cashier_sale_center");
        TextView points = (TextView) centre.findViewById(R.id.tv_cashier_center_points);
        ShopServer.waitFor(() -> points.getText().toString().matches("\\d+"));
        // Not yet authorized at the partner: the apply button shows, the cancel one doesn't.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_cashier_sale_auth).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_cashier_sale_auth_out).getVisibility());
    }
}
