package com.sellero.shop.trade;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.adapter.view.OrderNoneItemView;
import com.sellero.shop.shop.Shop;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.sellero.shop.shop.Shop.texts;
import static com.sellero.shop.shop.Shop.addAddress;
import static com.sellero.shop.shop.Shop.confirmPage;
import static com.sellero.shop.shop.Shop.placeWithAlipay;

/**
 * The order steps the trade tests add to the shop tests' Shop steps (login, routes, cart and
 * confirm page): orders placed, paid (the test's own call), received and numbered, direct server calls, toasts.
 */
public final class Trade {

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
     * An order for the goods placed as placeOrder does, paid with the test's own call.
     */
    static String paidOrder(int goodsId, String street) {
        String sn = placeOrder(goodsId, street);
        ShopServer.start().store().pay(sn);
        return sn;
    }

    /**
     * A paid order for the goods, shipped by the seller, whose receipt the user then confirms.
     */
    static String receivedOrder(int goodsId, String street) {
        String sn = paidOrder(goodsId, street);
        ShopServer.start().store().ship(sn, "SF", "SF" + sn);
        server("interface?action=orderReceipt&order_sn=" + sn + "&" + me());
        return sn;
    }

    /**
     * The logged-in user's uid and ticket, as the app's requests send them.
     */
    static String me() {
        return "uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket();
    }

    /**
     * The shown view under the root whose text is the text (a list row's button), or null.
     */
    public static View withText(View root, String text) {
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
     * Opens my orders at the tab and taps the row of the goods there, which opens its detail;
     * returns the orders page.
     */
    static ContainerActivity_ openOrderFromTab(int index, String goods) {
        ContainerActivity_ orders = (ContainerActivity_) Shop.open("bwsc://order_main?index=" + index);
        View tab = ((FragmentStatePagerAdapter) ((ViewPager) orders.findViewById(R.id.viewPager)).getAdapter())
                .getItem(index).getView();
        orderRow(tab, goods).performClick();
        return orders;
    }

    /**
     * Runs the app until the list shows the text, then returns the order row holding it.
     */
    public static View orderRow(View list, String text) {
        ShopServer.waitFor(() -> withText(list, text) != null);
        View row = withText(list, text);
        while (!(row instanceof OrderNoneItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Runs the app until the toast shows; on time-out tells the last toast and what shows.
     */
    static void waitForToast(View root, String toast) {
        try {
            ShopServer.waitFor(() -> ShadowToast.showedToast(toast));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + toast + "\" (last toast: " + ShadowToast.getTextOfLatestToast()
                    + ") in: " + texts(root).trim().replaceAll("\\s+", " "));
        }
    }
}
