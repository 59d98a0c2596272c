package com.sellero.shop.live;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.live.activity.LiveAnchorActivity;
import com.sellero.shop.social.Social;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * J40: an anchor starts a live from the live home's menu, fills the prepare form, is put in the
 * anchor's room, ends the live and gets the end summary from the server's stop.
 */
@RunWith(ShopTestRunner.class)
public class LiveBroadcastTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void anchorStartsAndEndsALive() {
        Social.login("13800000004", "pass004");
        Activity prepare = Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.spinnerType) != null
                && "Food".equals(String.valueOf(((Spinner) prepare.findViewById(R.id.spinnerType)).getSelectedItem())));
        ((EditText) prepare.findViewById(R.id.etTitle)).setText("Pumpkin soup");
        ((EditText) prepare.findViewById(R.id.etDesc)).setText("From the autumn field");
        prepare.findViewById(R.id.btnStart).performClick();
        Activity room = Live.follow();
        assertTrue(room.toString(), room instanceof LiveAnchorActivity);
        Live.waitForText(room, "Dave");
        room.findViewById(R.id.lin_end_cus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ensure).performClick();
        Live.waitForText(Live.follow(), "本场直播热度：0");
    }
}
