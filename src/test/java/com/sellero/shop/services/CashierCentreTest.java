package com.sellero.shop.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.cashier.CashierChargeDetailFragment;
import com.sellero.shop.fragment.cashier.CashierDetailFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertEquals;

/**
 * J48: bwsc://cashier_sale_center loads the logged-in user's points and authorization state;
 * points collected on bwsc://cashier_online show in the transaction details.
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

    @Test
    public void collectedPointsShowInTheDetails() {
        Shop.newUser("13955501234");
        Activity online = Shop.open("bwsc://cashier_online");
        EditText phone = (EditText) online.findViewById(R.id.et_cashier_online_tel);
        phone.setText("13800000001");
        ((EditText) online.findViewById(R.id.et_cashier_online_money)).setText("37");
        online.findViewById(R.id.tv_cashier_online_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A collection done opens its success page; back on the collect page, the details.
        Shop.topPage((SupportActivity) online, CashierChargeDetailFragment.class);
        online.onBackPressed();
        online.findViewById(R.id.iv_cashier_detail).performClick();
        View details = Shop.topPage((SupportActivity) online, CashierDetailFragment.class);
        Shop.waitForText(details, "13800000001");
        Shop.waitForText(details, "37");
    }
}
