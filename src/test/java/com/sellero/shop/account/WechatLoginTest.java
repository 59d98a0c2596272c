package com.sellero.shop.account;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.login.BindPhoneFragment;
import com.sellero.shop.social.Social;
import com.sellero.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: a WeChat login whose WeChat user has no account yet binds a phone on the login page, and
 * the user is logged in.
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
     * The login page while the WeChat app is in front (paused), what the WeChat app then hands the
     * app's WXEntryActivity once the user allows the login, and the login page back in front.
     */
    static void wechatAllows(ActivityController<ContainerActivity_> login, String code) throws InterruptedException {
        login.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        // The page comes back once WXEntryActivity has posted the WeChat user and finished; the main
        // looper is not run meanwhile, so the page that comes back is the first to get the post
        // (pages other tests left open get it too).
        long end = System.currentTimeMillis() + 10000;
        while (!entry.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        login.resume();
    }

    @Test
    public void newWechatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "bwsc://user_login");
        ActivityController<ContainerActivity_> controller = Robolectric.buildActivity(ContainerActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup();
        final ContainerActivity_ login = controller.get();
        wechatAllows(controller, "wxcode221");
        // No account has this WeChat user yet: the login page asks for a phone to bind.
        final Fragment host = (Fragment) login.getTopFragment();
        ShopServer.waitFor(() -> child(host, BindPhoneFragment.class) != null);
        final View form = child(host, BindPhoneFragment.class).getView();
        final String tel = "13800000221";
        ((EditText) form.findViewById(R.id.etPhone)).setText(tel);
        form.findViewById(R.id.btnValite).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode(tel) != null);
        ((EditText) form.findViewById(R.id.etCode)).setText(ShopServer.start().store().lastSmsCode(tel));
        form.findViewById(R.id.btnLogin).performClick();
        ShopServer.waitFor(() -> login.isFinishing());
        assertEquals(153, shadowOf(login).getResultCode());
        assertEquals(tel, AppGlobals.currentUser.getTel());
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
