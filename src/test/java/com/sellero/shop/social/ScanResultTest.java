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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J50: the home scan button opens the scanner, and a scanned plain text opens the result page
 * that shows it.
 */
@RunWith(ShopTestRunner.class)
public class ScanResultTest {

    @Test
    public void scannedPlainTextOpensResultPageShowingIt() {
        MainTabActivity_ main = Social.openMain();
        main.findViewById(R.id.ib_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZXingActivity_.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(main).receiveResult(scan.intent, 0x99,
                new Intent().putExtra(ZXingActivity.EXTRA_RESULT, "TEA-SET-0042"));
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ZxingResultFragment);
        TextView shown = (TextView) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.tvResult);
        assertEquals("TEA-SET-0042", shown.getText().toString());
    }
}
