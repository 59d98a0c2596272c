package com.sellero.shop.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.login.UserRegisterFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The register page (bwsc://user_register) checks that the phone is new, sends it an SMS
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
        // The app's answer to the code request closes its progress dialog; waited for, so that it
        // doesn't land in the next test.
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null
                && !ShadowDialog.getLatestDialog().isShowing());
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
    public void phoneShortenedAfterFillingTheFormCannotBeSubmitted() {
        final Activity page = LoginTest.openRoute("bwsc://user_register");
        LoginTest.type(page, R.id.et_phone, "13800000078");
        ShopServer.waitFor(() -> page.findViewById(R.id.btnValite).isEnabled());
        LoginTest.type(page, R.id.et_msg, "1234");
        LoginTest.type(page, R.id.et_password, "secret78");
        assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
        LoginTest.type(page, R.id.et_phone, "1380000007");
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void registeredPhoneIsRefused() {
        final Activity page = LoginTest.openRoute("bwsc://user_register");
        LoginTest.type(page, R.id.et_phone, "13800000001");
        ShopServer.waitFor(() -> ((EditText) page.findViewById(R.id.et_phone)).getError() != null);
        assertFalse(page.findViewById(R.id.btnValite).isEnabled());
    }

    /**
     * A WeChat user without an account, answered while the login page stays in front (split
     * screen), is sent from the login page to the register page; the new phone registered there is
     * signed up and logged in.
     */
    @Test
    public void newPhoneRegisteredFromTheLoginPageIsLoggedIn() {
        int from = ShopServer.start().targets.size();
        final ContainerActivity_ login = (ContainerActivity_) LoginTest.openRoute("bwsc://user_login");
        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.errCode = BaseResp.ErrCode.ERR_OK;
        allowed.code = "wxcode231";
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(allowed);
        final View page = Shop.topPage(login, UserRegisterFragment.class);
        final String tel = "13800000231";
        ((EditText) page.findViewById(R.id.et_phone)).setText(tel);
        ShopServer.waitFor(() -> page.findViewById(R.id.btnValite).isEnabled());
        page.findViewById(R.id.btnValite).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null);
        ((EditText) page.findViewById(R.id.et_msg)).setText(ShopServer.start().store().lastSmsCode(tel));
        assertTrue(page.findViewById(R.id.et_password).isShown());
        ((EditText) page.findViewById(R.id.et_password)).setText("secret231");
        assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
        page.findViewById(R.id.btn_submit).performClick();
        ShopServer.waitFor(() -> AppGlobals.currentUser != null && tel.equals(AppGlobals.currentUser.getTel()));
        // The phone and its new password are bound to the WeChat user over https only.
        ShopServer.assertSentOverTls(from, "account/bindMobile");
    }
}
