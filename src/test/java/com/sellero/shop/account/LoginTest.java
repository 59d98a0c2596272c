/*
 * Drives the login route's page by typing into fields and clicking against the shop server.
 * Results are checked through the app's global current user, the page's result code and the
 * request targets the server recorded. The static helpers are shared with the other account tests
 * in this package. Each test starts logged out, because the current user is a static field that
 * outlives a test.
 */
package com.sellero.shop.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route bwsc://user_login logs in with phone and password, or with phone and SMS code.
 */
@RunWith(ShopTestRunner.class)
public class LoginTest {

    @Before
    public void loggedOut() {
        ShopServer.start();
        AppGlobals.currentUser = null;
    }

    /** Opens a route from a plain context, as a login-gated action does: in ContainerActivity_. */
    static Activity openRoute(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Fails here when Routers.open reports that the route was not opened, before the next
        // started intent is read.
        assertTrue(Routers.open(app, url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Activity passwordLogin(String tel, String password) {
        Activity login = openRoute("bwsc://user_login");
        // The SMS test types into et_phone without this click, so the page starts on code login;
        // tv_loginpw switches it to the password fields typed into next.
        login.findViewById(R.id.tv_loginpw).performClick();
        type(login, R.id.etPhone, tel);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndFinishes() {
        // Count of targets recorded before this test, so the https check at the end looks only at
        // requests made after this point.
        int from = ShopServer.start().targets.size();
        final Activity login = passwordLogin("13800000001", "123456");
        ShopServer.waitFor(() -> login.isFinishing());
        assertEquals("10001", AppGlobals.currentUser.getUid());
        assertEquals(153, shadowOf(login).getResultCode());
        // The password goes to the server over https only.
        ShopServer.assertSentOverTls(from, "account/signin");
    }

    @Test
    public void smsCodeLoginOfAWechatBoundAccountStoresTheUser() throws Exception {
        // The account binds a WeChat user first (code login is refused to unbound accounts).
        HttpURLConnection bind = (HttpURLConnection) new URL("http://api.shop.example/account/bindwx"
                + "?tel=13800000002&password=abc123&auth_data=wx-sms-test").openConnection();
        // The bind request goes straight to the server, outside the app, as setup for the code
        // login below.
        assertEquals(200, bind.getResponseCode());
        final Activity login = openRoute("bwsc://user_login");
        type(login, R.id.et_phone, "13800000002");
        login.findViewById(R.id.bt_code).performClick();
        // The bt_code click makes the server issue a code for this phone. The test waits until the
        // server's store has it, then types that same code into the page.
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode("13800000002") != null);
        type(login, R.id.et_code, ShopServer.start().store().lastSmsCode("13800000002"));
        login.findViewById(R.id.btn_login).performClick();
        ShopServer.waitFor(() -> login.isFinishing());
        assertEquals("10002", AppGlobals.currentUser.getUid());
        assertEquals(153, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheUserStaysLoggedOut() {
        final Activity login = passwordLogin("13800000001", "1234567");
        // Waits until the latest toast reads exactly "wrong password", so the checks below run
        // after the refused request has come back.
        ShopServer.waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppGlobals.currentUser);
        // The other tests take a finishing page as the sign of success, so an unfinished page
        // shows that the login was not accepted.
        assertFalse(login.isFinishing());
    }
}
