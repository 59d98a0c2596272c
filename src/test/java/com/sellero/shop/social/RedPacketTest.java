package com.sellero.shop.social;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.SendRedPackageFragment;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J36: a points red packet, paid with the payment password, is sent into the chat with a friend.
 */
@RunWith(ShopTestRunner.class)
public class RedPacketTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void redPacketPaidWithPasswordArrivesInFriendsChat() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        // The chat's red packet plugin opens this route.
        Routers.open(main, "bwsc://red_package?targetId=" + Social.CAROL);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof SendRedPackageFragment);
        View page = ((Fragment) main.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.et_amount)).setText("5");
        ((EditText) page.findViewById(R.id.et_peak_message)).setText("Happy tasting");
        page.findViewById(R.id.btn_putin).performClick();

        ShopServer.waitFor(() -> passwordInput() != null);
        passwordInput().setText("654321");
        ShopServer.waitFor(() -> !(main.getTopFragment() instanceof SendRedPackageFragment));

        Message received = Social.latestMessage(Social.CAROL, Social.ALICE);
        assertTrue(received.getContent() instanceof RongRedPacketMessage);
        assertEquals("Happy tasting", ((RongRedPacketMessage) received.getContent()).getContent());
    }

    private static EditText passwordInput() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (EditText) dialog.findViewById(R.id.edtTxtVerify);
    }
}
