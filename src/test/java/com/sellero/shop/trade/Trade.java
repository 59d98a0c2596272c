package com.sellero.shop.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.rpc.GoodsDetailCartAddModel_;
import com.sellero.shop.rpc.NewAddressBeanModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.util.UrlRouter;

import com.github.mzule.activityrouter.router.Routers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;
import static com.sellero.shop.shop.Shop.login;
import static com.sellero.shop.shop.Shop.open;
import static com.sellero.shop.shop.Shop.follow;
import static com.sellero.shop.shop.Shop.texts;
import static com.sellero.shop.shop.Shop.waitForText;
import static com.sellero.shop.shop.Shop.cartWith;
import static com.sellero.shop.shop.Shop.addAddress;
import static com.sellero.shop.shop.Shop.confirmPage;
import static com.sellero.shop.shop.Shop.placeWithAlipay;

/**
 * The order steps the trade jobs add to the shop tests' Shop steps (login, routes, cart and
 * confirm page): orders placed and numbered, direct server calls, new users, toasts.
 */
final class Trade {

    private Trade() {
    }


    /**
     * Places an order for the goods with Alipay from the logged-in user's cart (left unpaid by the
     * billing stand-in); returns its number, read from the charge handed to the payment SDK.
     */
    static String placeOrder(int goodsId, String street) {
        addAddress(street);
        return orderNumber(placeWithAlipay(confirmPage(goodsId, 1)));
    }

    /**
     * The order number of the charge the app handed to the payment SDK.
     */
    static String orderNumber(ShadowActivity.IntentForResult payment) {
        String charge = String.valueOf(payment.intent.getExtras());
        java.util.regex.Matcher sn = java.util.regex.Pattern.compile("Order (\\w+)").matcher(charge);
        if (!sn.find()) {
            throw new AssertionError("no order number in " + charge);
        }
        return sn.group(1);
    }

    /**
     * A request straight to the server stand-in (the seller's side, or data a test sets up);
     * fails unless the server answers with code 1.
     */
    static void server(String pathAndQuery) {
        ShopServer.start();
        try {
            java.net.URLConnection c = new java.net.URL("http://api.shop.example/" + pathAndQuery).openConnection();
            String body = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            if (!body.replace(" ", "").contains("\"code\":1")) {
                throw new AssertionError(pathAndQuery + ": " + body);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new user with an SMS code and logs in as that user (a user of the test's own).
     */
    static void newUser(String tel, String password) {
        server("interface?action=getsms&mobile=" + tel);
        server("account/signup?tel=" + tel + "&password=" + password + "&code="
                + ShopServer.start().store().lastSmsCode(tel));
        login(tel, password);
    }






    /**
     * The shown view under the root whose text is the text (a list row's button), or null.
     */
    static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the app until the toast shows; on time-out tells the last toast and what shows.
     */
    static void waitForToast(View root, String toast) {
        try {
            ShopServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + toast + "\" (last toast: " + ShadowToast.getTextOfLatestToast()
                    + ") in: " + texts(root).trim().replaceAll("\\s+", " "));
        }
    }




}
