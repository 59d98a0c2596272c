package com.sellero.shop.account;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.util2.ImagePicker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

/**
 * The route bwsc://main_user_code (Me tab) fetches the user's promotion QR code and shows it with
 * the share hint.
 */
@RunWith(ShopTestRunner.class)
public class QrCodeTest {

    @Test
    public void myQrCodeIsFetchedAndShown() {
        final Activity page = openMyCode();
        ShopServer.waitFor(() -> page.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.tv_code).getVisibility() == View.VISIBLE);
    }

    /** A share whose snapshot cannot be made says so and closes its progress dialog. */
    @Test
    public void failedShareSaysSoAndClosesItsDialog() throws IOException {
        // As on a fresh install, the storage folder that the snapshot is written to is not there yet.
        if (Files.exists(Paths.get(ImagePicker2.storageDir))) {
            Files.walk(Paths.get(ImagePicker2.storageDir)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        final Activity page = openMyCode();
        ShopServer.waitFor(() -> page.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_left, 0);
        ShopServer.waitFor(() -> "获取分享图片失败".equals(ShadowToast.getTextOfLatestToast()));
        ShopServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Logs in with the password and opens the QR code page the way the app does. */
    private static Activity openMyCode() {
        ShopServer.start();
        AppGlobals.currentUser = null;
        final Activity login = LoginTest.passwordLogin("13800000001", "123456");
        ShopServer.waitFor(() -> login.isFinishing());
        return FeedbackTest.openAsTheAppDoes("bwsc://main_user_code");
    }
}
