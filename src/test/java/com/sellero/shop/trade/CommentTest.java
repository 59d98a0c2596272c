package com.sellero.shop.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.sellero.shop.shop.Shop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A received order is commented from the "to comment" tab of my orders, with a photo from
 * the gallery; the comment and its photo then show in my comments (opened as the Me tab opens it).
 */
@RunWith(ShopTestRunner.class)
public class CommentTest {

    @Test
    public void receivedOrderCommentShowsInMyComments() throws IOException {
        Activity orders = openCommentPage("13900000017", "17 Linen Row");
        View page = orders.getWindow().getDecorView();
        // A photo picked from the gallery.
        page.findViewById(R.id.imagebutton_comment_camara).performClick();
        Trade.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册").performClick();
        File photo = File.createTempFile("duvet", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        ShadowActivity.IntentForResult pick = shadowOf(orders).getNextStartedActivityForResult();
        shadowOf(orders).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShopServer.waitFor(() -> ((ViewGroup) page.findViewById(R.id.gridlayout_pic)).getChildCount() == 1);
        ((EditText) page.findViewById(R.id.write_comment_body)).setText("Soft and warm");
        page.findViewById(R.id.write_comment_publish).performClick();
        Trade.waitForToast(page, "ok");

        View mine = Shop.open("bwsc://my_comment").getWindow().getDecorView();
        Shop.waitForText(mine, "Soft and warm");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.list_comment_img).getVisibility());
    }

    /** The stars tapped on the comment page are the ones the comment keeps; the comment goes over TLS. */
    @Test
    public void tappedStarsAreSaved() {
        View page = openCommentPage("13900000027", "27 Linen Row").getWindow().getDecorView();
        ((ViewGroup) page.findViewById(R.id.list_comment_ratingbar)).getChildAt(2).performClick();
        ((EditText) page.findViewById(R.id.write_comment_body)).setText("Three stars");
        int from = ShopServer.start().targets.size();
        page.findViewById(R.id.write_comment_publish).performClick();
        Trade.waitForToast(page, "ok");
        // The comment, with the user's ticket, went over TLS.
        ShopServer.assertSentOverTls(from, "action=saveComment");

        View mine = Shop.open("bwsc://my_comment").getWindow().getDecorView();
        Shop.waitForText(mine, "Three stars");
        assertEquals("★\n★\n★\n☆\n☆\n", Shop.texts(mine.findViewById(R.id.list_comment_ratingbar)));
    }

    /**
     * A new user with a received order of the duvet, commenting it from the "to comment" tab of my
     * orders; returns my orders, showing the comment page.
     */
    private static Activity openCommentPage(String tel, String street) {
        Shop.newUser(tel);
        Trade.receivedOrder(1007, street);

        Activity orders = Shop.open("bwsc://order_main?index=4");
        View page = orders.getWindow().getDecorView();
        Shop.waitForText(page, "评价晒单");
        Trade.withText(page, "评价晒单").performClick();
        ShadowLooper.idleMainLooper();
        Shop.waitForText(page, "发表评价");
        return orders;
    }
}
