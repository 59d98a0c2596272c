package com.sellero.shop.im;

import android.os.Looper;
import android.view.View;

import com.sellero.shop.ShopServer;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static com.sellero.shop.shop.Shop.texts;

/**
 * The step the IM tests add to social/Social.java's (login, main screen, tabs) and shop/Shop.java's
 * (texts): a wait that also moves the clock so lists lay out.
 */
final class Im {

    private Im() {
    }

    /**
     * Runs the app, its clock included (lists lay out on the next frame), until the text shows under
     * the view; on time-out tells what shows instead.
     */
    static void waitForText(View root, String text) {
        try {
            ShopServer.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return texts(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }
}
