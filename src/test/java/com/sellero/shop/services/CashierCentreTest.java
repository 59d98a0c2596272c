package com.sellero.shop.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.cashier.CashierChargeDetailFragment;
import com.sellero.shop.fragment.cashier.CashierDetailFragment;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.trade.Trade;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.sellero.shop.social.Social;
import com.sellero.shop.shop.Shop;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route bwsc://cashier_sale_center loads the logged-in user's points and authorization state;
 * points collected on bwsc://cashier_online show on a success page and in the transaction details,
 * a page at a time; bwsc://cashier_charge recharges through the payment SDK and tells how it ended.
 */
@RunWith(ShopTestRunner.class)
public class CashierCentreTest {

    @Test
    public void cashierCentreShowsThePointsAndTheApplyButton() {
        Social.login("13800000003", "pass003");
        Activity centre = Shop.open("bwsc://cashier_sale_center");
        TextView points = (TextView) centre.findViewById(R.id.tv_cashier_center_points);
        ShopServer.waitFor(() -> points.getText().toString().matches("\\d+"));
        // Not yet authorized at the partner: the apply button shows, the cancel one doesn't.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_cashier_sale_auth).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_cashier_sale_auth_out).getVisibility());
        // Applying asks for the partner's sign-in page over https.
        int from = ShopServer.start().targets.size();
        centre.findViewById(R.id.tv_cashier_sale_auth).performClick();
        ShopServer.assertSentOverTls(from, "yLhSellerLogin");
    }

    @Test
    public void collectedPointsShowInTheDetails() {
        Shop.newUser("13955501234");
        Activity online = Shop.open("bwsc://cashier_online");
        ((EditText) online.findViewById(R.id.et_cashier_online_tel)).setText("13800000001");
        ((EditText) online.findViewById(R.id.et_cashier_online_money)).setText("37");
        int from = ShopServer.start().targets.size();
        online.findViewById(R.id.tv_cashier_online_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A collection done opens its success page; back on the collect page, the details.
        View success = Shop.topPage((SupportActivity) online, CashierChargeDetailFragment.class);
        assertTrue(success.findViewById(R.id.tv_cashier_center_charge_success).isShown());
        ShopServer.assertSentOverTls(from, "collectMoney");
        online.onBackPressed();
        online.findViewById(R.id.iv_cashier_detail).performClick();
        View details = Shop.topPage((SupportActivity) online, CashierDetailFragment.class);
        Shop.waitForText(details, "13800000001");
        Shop.waitForText(details, "37");
        Shop.waitForText(details, "Points");
    }

    /** A remark with an ampersand reaches the server whole. */
    @Test
    public void collectionRemarkReachesTheServerAsTyped() {
        Shop.newUser("13955501236");
        Activity online = Shop.open("bwsc://cashier_online");
        ((EditText) online.findViewById(R.id.et_cashier_online_tel)).setText("13800000001");
        ((EditText) online.findViewById(R.id.et_cashier_online_money)).setText("5");
        ((EditText) online.findViewById(R.id.et_cashier_online_des)).setText("Tea & cake");
        int from = ShopServer.start().targets.size();
        online.findViewById(R.id.tv_cashier_online_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopServer.assertSentOverTls(from, "collectMoney");
        String target = ShopServer.targetsSince(from).stream().filter(t -> t.contains("collectMoney")).findFirst().get();
        assertEquals("Tea & cake", Uri.parse(target).getQueryParameter("remark"));
    }

    /** A recharge that the payment SDK does not complete says so above its 确定. */
    @Test
    public void cancelledRechargeSaysItFailed() {
        Social.login("13800000003", "pass003");
        Activity charge = Shop.open("bwsc://cashier_charge?multiple=1");
        View page = drawnPage(charge);
        // The keyboard's first key, 1, typed twice.
        View keyboard = page.findViewById(R.id.nkv_cashier_charge);
        for (int i = 0; i < 2; i++) {
            tap(keyboard, 20);
        }
        assertEquals("11", ((TextView) page.findViewById(R.id.tv_charge_money)).getText().toString());
        page.findViewById(R.id.tv_recharge_submit).performClick();
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        ShopServer.waitFor(() -> (pay[0] = shadowOf(charge).getNextStartedActivityForResult()) != null
                && pay[0].intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
        ShadowActivity sdk = shadowOf(Robolectric.buildActivity(PaymentActivity.class, pay[0].intent).setup().get());
        shadowOf(charge).receiveResult(pay[0].intent, sdk.getResultCode(), sdk.getResultIntent());
        ShadowLooper.idleMainLooper();
        String dialog = Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("充值失败\n确定"));
    }

    /** A tap near the left edge of the keyboard's 2 types 2, not the 1 beside it. */
    @Test
    public void keyTappedNearItsLeftEdgeTypesItsOwnDigit() {
        Social.login("13800000003", "pass003");
        Activity charge = Shop.open("bwsc://cashier_charge?multiple=1");
        View page = drawnPage(charge);
        // The keyboard is 720px wide, so the 2 key starts at x 240.
        tap(page.findViewById(R.id.nkv_cashier_charge), 245);
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_charge_money)).getText().toString());
    }

    /** The charge page laid out and drawn once: the number keyboard works out its keys' sizes then. */
    private static View drawnPage(Activity charge) {
        View page = Shop.laidOut(charge.getWindow().getDecorView());
        page.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        return page;
    }

    /** A tap on the keyboard's top row at x. */
    private static void tap(View keyboard, float x) {
        keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Past a page of collections, scrolling the details to their end brings in the next page. */
    @Test
    public void detailsLoadTheNextPage() {
        Shop.newUser("13955501235");
        for (int money = 20; money <= 30; money++) {
            CashierCenterAuthModel_.getModel_(RuntimeEnvironment.getApplication(), "uid=" + AppGlobals.currentUser.getUid()
                    + "&collectType=1&mobile=13800000001&money=" + money + "&remark=", "cashier_center_collect_money", "",
                    Arrays.asList(new Class[]{Annotation.class}));
        }
        View page = Shop.open("bwsc://cashier_detail").getWindow().getDecorView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        Shop.waitForText(list, "30");
        // The oldest, 20, stands on the second page.
        ShopServer.waitFor(() -> {
            Shop.laidOut(page);
            list.scrollBy(0, 10000);
            return Trade.withText(list, "20") != null;
        });
    }
}
