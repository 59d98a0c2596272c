package com.sellero.shop.social;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.activity.main.ZXingActivity;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.sellero.shop.fragment.ZxingResultFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home scan button opens the scanner, and a scanned plain text opens the result page
 * that shows it as scanned; a same-city order code scanned by a logged-in user is used.
 */
@RunWith(ShopTestRunner.class)
public class ScanResultTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    /** Taps the home scan button and hands the main screen the scanner's result. */
    private static MainTabActivity_ scan(String text) {
        MainTabActivity_ main = Social.openMain();
        main.findViewById(R.id.ib_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZXingActivity_.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, 0x99, new Intent().putExtra(ZXingActivity.EXTRA_RESULT, text));
        return main;
    }

    @Test
    public void scannedPlainTextOpensResultPageShowingIt() {
        MainTabActivity_ main = scan("TEA SET #42, 50% off");
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ZxingResultFragment);
        TextView shown = (TextView) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.tvResult);
        assertEquals("TEA SET #42, 50% off", shown.getText().toString());
    }

    @Test
    public void scannedTextInBracesOpensResultPageShowingIt() {
        MainTabActivity_ main = scan("{TEA SET} 50% off");
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ZxingResultFragment);
        TextView shown = (TextView) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.tvResult);
        assertEquals("{TEA SET} 50% off", shown.getText().toString());
    }

    @Test
    public void scannedOrderCodeIsUsed() {
        Social.login("13800000001", "123456");
        // The code of an order at West Lake Noodles.
        scan("{\"value\":\"860101\"}");
        ShopServer.waitFor(() -> ShadowToast.showedToast("order code used"));
    }
}
