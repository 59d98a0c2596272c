/*
 * Logs a user in by password through the login route, then opens the feedback route the way the
 * app's own menus do. It submits a text and waits for the confirmation dialog. The helper asserts
 * that the route lands in ContainerActivity_ before building it, so a route that opened elsewhere
 * fails at that point instead of at a later view lookup.
 */
package com.sellero.shop.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.util2.HybridJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route bwsc://feed_back (Me tab, settings) sends the user's text and thanks them.
 */
@RunWith(ShopTestRunner.class)
public class FeedbackTest {

    /** Opens a route the way the Me tab and settings do (HybridJumper from the context). */
    static Activity openAsTheAppDoes(String url) {
        Application app = RuntimeEnvironment.getApplication();
        HybridJumper.openActivity(app, new OpenActivityModel(url));
        // Under Robolectric, HybridJumper's start request is only recorded, so the activity is
        // built by hand from the recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
    }

    @Test
    public void feedbackIsSentAndThanked() {
        ShopServer.start();
        // The current user is a static field that outlives a test, so it is cleared to make the
        // login route show its page.
        AppGlobals.currentUser = null;
        final Activity login = LoginTest.passwordLogin("13800000001", "123456");
        // The login page finishes only after the server has accepted the login, so the feedback
        // page then runs as a logged-in user.
        ShopServer.waitFor(() -> login.isFinishing());
        final Activity page = openAsTheAppDoes("bwsc://feed_back");
        LoginTest.type(page, R.id.Write_comment_body, "Please stock more green tea");
        page.findViewById(R.id.btn_submit).performClick();
        ShopServer.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The wait matches the dialog by its dialog_regist view, so an unrelated dialog shown
            // earlier does not end it.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_regist) != null;
        });
        // The user is told the feedback went in, not only shown a button.
        assertTrue(Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
    }
}
