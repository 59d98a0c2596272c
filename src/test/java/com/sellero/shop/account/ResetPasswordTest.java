package com.sellero.shop.account;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.login.ResetPasswordFragment;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Me tab -> settings -> password (bwsc://user_reset_password) resets the logged-in user's
 * password with an SMS code sent to the user's phone; a wrong code is refused.
 */
@RunWith(ShopTestRunner.class)
public class ResetPasswordTest {

    @After
    public void signOut() {
        AppGlobals.currentUser = null;
    }

    @Test
    public void passwordIsResetWithTheCodeSentToTheUsersPhone() throws Exception {
        final String tel = "13800000241";
        final View page = openResetPage(tel);
        ((EditText) page.findViewById(R.id.etCode)).setText(ShopServer.start().store().lastSmsCode(tel));
        ((EditText) page.findViewById(R.id.etPassword)).setText("second241");
        page.findViewById(R.id.btnLogin).performClick();
        // The page logs the user out: the next login takes the new password.
        ShopServer.waitFor(() -> AppGlobals.currentUser == null);
        Social.login(tel, "second241");
    }

    /** A new password with a quote in it is sent as typed on reset and on login alike. */
    @Test
    public void passwordWithAQuoteWorksAtTheNextLogin() throws Exception {
        final String tel = "13800000243";
        final View page = openResetPage(tel);
        ((EditText) page.findViewById(R.id.etCode)).setText(ShopServer.start().store().lastSmsCode(tel));
        ((EditText) page.findViewById(R.id.etPassword)).setText("sec\"ond243");
        page.findViewById(R.id.btnLogin).performClick();
        ShopServer.waitFor(() -> AppGlobals.currentUser == null);
        Social.login(tel, "sec\"ond243");
    }

    @Test
    public void wrongCodeIsRefusedAndTheOldPasswordStays() throws Exception {
        final String tel = "13800000242";
        final View page = openResetPage(tel);
        String code = ShopServer.start().store().lastSmsCode(tel);
        ((EditText) page.findViewById(R.id.etCode)).setText(code.equals("1111") ? "2222" : "1111");
        ((EditText) page.findViewById(R.id.etPassword)).setText("second242");
        page.findViewById(R.id.btnLogin).performClick();
        ShopServer.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(AppGlobals.currentUser);
        Social.login(tel, "pass" + tel);
    }

    /** A new user logs in from the Me tab, opens settings -> password and has a code sent. */
    private static View openResetPage(final String tel) {
        Shop.newUser(tel);
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, tel, "pass" + tel);
        me.getView().findViewById(R.id.openSetting).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.tv_setpw) != null);
        main.findViewById(R.id.tv_setpw).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof ResetPasswordFragment);
        final View page = ((Fragment) main.getTopFragment()).getView();
        assertEquals(tel, ((TextView) page.findViewById(R.id.etPhone)).getText().toString());
        page.findViewById(R.id.btnValite).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null);
        return page;
    }
}
