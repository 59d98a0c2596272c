package com.sellero.shop.im;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.FindPasswordFragment;
import com.sellero.shop.fragment.im.ForgetPwdFragment;
import com.sellero.shop.rpc.IsSetPwdModel_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import com.sellero.shop.social.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user verifies their phone with the SMS code, enters a new 6-digit payment password twice
 * (two that differ are refused with a hint), and the red packet page's check then finds a payment
 * password set.
 */
@RunWith(ShopTestRunner.class)
public class PaymentPasswordTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void passwordEnteredAfterSmsCheckIsSet() {
        Social.login("13800000003", "pass003");
        MainTabActivity_ main = Social.openMain();
        Routers.open(main, "bwsc://find_pwd");
        ShopServer.waitFor(() -> main.getTopFragment() instanceof FindPasswordFragment);
        Fragment verify = (Fragment) main.getTopFragment();
        // This tap asks the server to send an SMS code. The wait below polls the server's store
        // until a code exists for this phone, since it is null before then.
        verify.getView().findViewById(R.id.test_num_text).performClick();
        ShopServer.waitFor(() -> ShopServer.start().store().lastSmsCode("13800000003") != null);
        ((EditText) verify.getView().findViewById(R.id.set_pwd)).setText(ShopServer.start().store().lastSmsCode("13800000003"));
        verify.getView().findViewById(R.id.next_step).performClick();

        ShopServer.waitFor(() -> main.getTopFragment() instanceof ForgetPwdFragment);
        Fragment entry = (Fragment) main.getTopFragment();
        // Two different entries: only the mismatch hint shows, with its word.
        ((EditText) entry.getView().findViewById(R.id.forget_pwd)).setText("246810");
        ((EditText) entry.getView().findViewById(R.id.sure_new_pwd)).setText("246811");
        entry.getView().findViewById(R.id.modify_sure).performClick();
        // Both fields are filled, so the empty-field hint stays hidden. Only the not_same hint may
        // show.
        assertFalse(entry.getView().findViewById(R.id.not_null).isShown());
        TextView mismatch = (TextView) entry.getView().findViewById(R.id.not_same);
        assertTrue(mismatch.isShown() && mismatch.getText().length() > 0);
        ((EditText) entry.getView().findViewById(R.id.forget_pwd)).setText("246810");
        ((EditText) entry.getView().findViewById(R.id.sure_new_pwd)).setText("246810");
        entry.getView().findViewById(R.id.modify_sure).performClick();
        // The toast is the only sign here that the server took the password, so the wait holds
        // until its exact text appears.
        ShopServer.waitFor(() -> "支付密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // As SendRedPackageFragment asks before it sends.
        IsSetPwdModel_ isSet = new IsSetPwdModel_();
        isSet.setUid(AppGlobals.currentUser.getUid());
        isSet.setTicket(AppGlobals.currentUser.getTicket());
        // getData is read right after this call returns, so the call must complete the request
        // before it returns.
        isSet.putModel_("", "is_set_pwd", "");
        assertEquals("1", isSet.getData().getIs_set());
    }
}
