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

/**
 * The trade jobs' shared steps (copied from the shop tests' package-private Shop, with the order
 * steps these jobs add): a user logged in through the login screen's own model, routes opened
 * as the app opens them, orders placed through the cart and confirm page.
 */
final class Trade {

    private Trade() {
    }

    /**
     * Logs in with phone and password the way UserLoginFragment4.loginWithPassword does.
     */
    static void login(String tel, String password) {
        ShopServer.start();
        SignUpModel_ model = new SignUpModel_();
        model.setTel(tel);
        model.setPassword(password);
        model.putModel_("", "login", "");
        if (model.getCode() != 1) {
            throw new AssertionError("login failed: " + model.getMsg());
        }
        model.getData().getUser().save();
        AppGlobals.currentUser = model.getData().getUser();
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
     * Opens a route the way HybridJumper does, and brings up the activity it starts.
     */
    static Activity open(String url) {
        ShopServer.start();
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return follow();
    }

    /**
     * Brings up the activity the app last asked to start (ContainerActivity_ for a route).
     */
    static Activity follow() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = (Activity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of every TextView under the view, one per line.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Runs the app until the text shows under the view; on time-out tells what shows instead.
     */
    static void waitForText(View root, String text) {
        try {
            ShopServer.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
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

    /**
     * Adds goods to the logged-in user's cart with the product page's cart-add request, and opens
     * the cart the way a server-driven "shopping_cart" jump does, once it has loaded.
     */
    static ContainerActivity_ cartWith(int goodsId, int quantity) {
        GoodsDetailCartAddModel_ added = GoodsDetailCartAddModel_.getModel_(RuntimeEnvironment.getApplication(),
                "goods_id=" + goodsId + "&bindGoodsID=0&quantity=" + quantity + "&uid=" + AppGlobals.currentUser.getUid()
                        + "&specs_goods=", "goodsdetailcartadd", "", Arrays.asList(new Class[]{Annotation.class}));
        if (added.getCode() != 1) {
            throw new AssertionError("cart add failed: " + added.getMsg());
        }
        UrlRouter.route(RuntimeEnvironment.getApplication(), "shopping_cart", new Bundle());
        ContainerActivity_ cart = (ContainerActivity_) follow();
        waitForText(cart.getWindow().getDecorView(), "购物车(");
        return cart;
    }

    /**
     * Gives the logged-in user an address with the new-address form's own request.
     */
    static void addAddress(String street) {
        NewAddressBeanModel_ added = NewAddressBeanModel_.getModel_(RuntimeEnvironment.getApplication(),
                "add_address&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket()
                        + "&name=Receiver&tel=13800000009&province=&city=&area=&town=&is_on=1&address=" + street
                        + "&province_code=&city_code=&county_code=&town_code=", "newaddress", "",
                Arrays.asList(new Class[]{Annotation.class}));
        if (added.getCode() != 1) {
            throw new AssertionError("address not added: " + added.getMsg());
        }
    }

    /**
     * The cart with the goods, all ticked and checked out: the confirm-order page, loaded.
     */
    static ContainerActivity_ confirmPage(int goodsId, int quantity) {
        ContainerActivity_ cart = cartWith(goodsId, quantity);
        View root = cart.getWindow().getDecorView();
        root.findViewById(R.id.all_chekbox).performClick();
        root.findViewById(R.id.tv_go_to_pay).performClick();
        ShadowLooper.idleMainLooper();
        waitForText(((Fragment) cart.getTopFragment()).getView(), "共计");
        return cart;
    }

    /**
     * On the confirm-order page: picks Alipay and places the order; returns the payment SDK's
     * page the app then asks for (the order is created by then).
     */
    static ShadowActivity.IntentForResult placeWithAlipay(ContainerActivity_ page) {
        View confirm = ((Fragment) page.getTopFragment()).getView();
        confirm.findViewById(R.id.rbAliPay).performClick();
        confirm.findViewById(R.id.place_order).performClick();
        ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        ShopServer.waitFor(() -> (charge[0] = shadowOf(page).getNextStartedActivityForResult()) != null
                && charge[0].intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
        return charge[0];
    }
}
