package com.sellero.shop.account;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.login.BindPhoneFragment;
import com.sellero.shop.social.Social;
import com.sellero.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat login (WeChat's answer handed to the app's WXEntryActivity) whose WeChat user has no
 * account yet binds a phone on the login page, and the user is logged in; a phone with its own
 * account asks first whether to merge the two, naming that account.
 */
@RunWith(ShopTestRunner.class)
public class WechatLoginTest {

    @Before
    public void loggedOut() {
        ShopServer.start();
        AppGlobals.currentUser = null;
    }

    @After
    public void signOut() {
        Social.signOut();
    }

    /**
     * The login page while the WeChat app is in front (paused), the intent the WeChat app then
     * starts the app's WXEntryActivity with once the user allows the login (sent through the
     * WeChat SDK's own channel), and the login page back in front.
     */
    static void wechatAllows(ActivityController<ContainerActivity_> login, String code) throws InterruptedException {
        login.pause();
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity())
                .create().get();
        // The page comes back once WXEntryActivity has posted the WeChat user and finished; the main
        // looper is not run meanwhile, so the page that comes back is the first to get the post
        // (pages other tests left open get it too).
        long end = System.currentTimeMillis() + 10000;
        while (!entry.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        login.resume();
    }

    /**
     * Opens the login page, lets WeChat allow the login, and binds the phone with the SMS code on
     * the page the login page then asks with (no account has the WeChat user yet).
     */
    private static ContainerActivity_ bindPhone(String wechatCode, String tel) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "bwsc://user_login");
        ActivityController<ContainerActivity_> controller = Robolectric.buildActivity(ContainerActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup();
        final ContainerActivity_ login = controller.get();
        wechatAllows(controller, wechatCode);
        final Fragment host = (Fragment) login.getTopFragment();
        ShopServer.waitFor(() -> child(host, BindPhoneFragment.class) != null);
        final View form = child(host, BindPhoneFragment.class).getView();
        ((EditText) form.findViewById(R.id.etPhone)).setText(tel);
        form.findViewById(R.id.btnValite).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null);
        ((EditText) form.findViewById(R.id.etCode)).setText(ShopServer.start().store().lastSmsCode(tel));
        form.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void newWechatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        String tel = "13800000221";
        int from = ShopServer.start().targets.size();
        ContainerActivity_ login = bindPhone("wxcode221", tel);
        ShopServer.waitFor(() -> login.isFinishing());
        assertEquals(153, shadowOf(login).getResultCode());
        assertEquals(tel, AppGlobals.currentUser.getTel());
        // The WeChat user and the phone binding go to the server over https only.
        ShopServer.assertSentOverTls(from, "account/oauthLogin");
        ShopServer.assertSentOverTls(from, "account/bind");
    }

    @Test
    public void phoneWithItsOwnAccountAsksToMergeNamingIt() throws Exception {
        // Bob's phone.
        bindPhone("wxcode222", "13800000002");
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUid) != null);
        assertEquals("ID:10002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvUid)).getText().toString());
    }

    /** The host's child page of the type when it is the one shown, else null. */
    private static <T> T child(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
