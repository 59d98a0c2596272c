package com.sellero.shop.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: the register page (bwsc://user_register) checks that the phone is new, sends it an SMS
 * code, and hands phone, code and password back for the sign-up.
 */
@RunWith(ShopTestRunner.class)
public class RegisterTest {

    @Before
    public void loggedOut() {
        ShopServer.start();
        AppGlobals.currentUser = null;
    }

    @Test
    public void newPhoneGetsACodeAndTheFormIsHandedBack() {
        final Activity page = LoginTest.openRoute("bwsc://user_register");
        final String tel = "13800000077";
        LoginTest.type(page, R.id.et_phone, tel);
        ShopServer.waitFor(() -> page.findViewById(R.id.btnValite).isEnabled());
        page.findViewById(R.id.btnValite).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null);
        String code = ShopServer.start().store().lastSmsCode(tel);
        LoginTest.type(page, R.id.et_msg, code);
        LoginTest.type(page, R.id.et_password, "secret77");
        page.findViewById(R.id.btn_submit).performClick();
        ShopServer.waitFor(() -> page.isFinishing());
        assertEquals(153, shadowOf(page).getResultCode());
        Intent form = shadowOf(page).getResultIntent();
        assertEquals("type_register_register", form.getStringExtra("type"));
        assertEquals(tel, form.getStringExtra("tel"));
        assertEquals(code, form.getStringExtra("code"));
        assertEquals("secret77", form.getStringExtra("password"));
    }

    @Test
    public void registeredPhoneIsRefused() {
        final Activity page = LoginTest.openRoute("bwsc://user_register");
        LoginTest.type(page, R.id.et_phone, "13800000001");
        ShopServer.waitFor(() -> ((EditText) page.findViewById(R.id.et_phone)).getError() != null);
        assertFalse(page.findViewById(R.id.btnValite).isEnabled());
    }
}
