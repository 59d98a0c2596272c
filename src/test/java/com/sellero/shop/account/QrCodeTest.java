package com.sellero.shop.account;

import android.app.Activity;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The route bwsc://main_user_code (Me tab) fetches the user's promotion QR code and shows it with
 * the share hint.
 */
@RunWith(ShopTestRunner.class)
public class QrCodeTest {

    @Test
    public void myQrCodeIsFetchedAndShown() {
        ShopServer.start();
        AppGlobals.currentUser = null;
        final Activity login = LoginTest.passwordLogin("13800000001", "123456");
        ShopServer.waitFor(() -> login.isFinishing());
        final Activity page = FeedbackTest.openAsTheAppDoes("bwsc://main_user_code");
        ShopServer.waitFor(() -> page.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.tv_code).getVisibility() == View.VISIBLE);
    }
}
