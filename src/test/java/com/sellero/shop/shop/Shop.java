package com.sellero.shop.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.activity.LogoActivity_;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.rpc.GoodsDetailCartAddModel_;
import com.sellero.shop.rpc.HomeUserModel_;
import com.sellero.shop.rpc.NewAddressBeanModel_;
import com.sellero.shop.rpc.PhoneTestNumModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.HomeUserBean;
import com.sellero.shop.social.Social;
import com.sellero.shop.util.UrlRouter;

import com.github.mzule.activityrouter.router.Routers;

import me.yokeyword.fragmentation.SupportActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the tests share: the app started from its launcher to the five tabs, routes
 * opened, a cart filled and checked out, and new users signed up through the app's own models.
 */
public final class Shop {

    private Shop() {
    }

    /**
     * Launcher -> splash (and guide) -> the five-tab main screen.
     */
    public static MainTabActivity_ launch() {
        ShopServer.start();
        // A fresh start: nobody logged in by an earlier test.
        AppGlobals.currentUser = null;
        LogoActivity_ logo = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(logo).getNextStartedActivity();
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class, next).setup().get();
        Social.waitOutSplash(main);
        return main;
    }

    /**
     * The first child fragment of the given type, or null.
     */
    static <T> T child(Fragment parent, Class<T> type) {
        List<Fragment> children = parent.getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment f : children) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /**
     * Opens a route the way HybridJumper does, and brings up the activity it starts.
     */
    public static Activity open(String url) {
        ShopServer.start();
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return follow();
    }

    /**
     * Opens the goods' product page by the server's "goods" jump, and brings it up.
     */
    public static Activity goodsPage(String goodsId) {
        ShopServer.start();
        Bundle params = new Bundle();
        params.putString("jumpData", goodsId);
        UrlRouter.route(RuntimeEnvironment.getApplication(), "goods", params);
        return follow();
    }

    /**
     * Brings up the activity the app last asked to start (ContainerActivity_ for a route).
     */
    public static Activity follow() {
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
    public static String texts(View view) {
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
    public static void waitForText(View root, String text) {
        try {
            ShopServer.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /**
     * Adds goods in the specification ("" for none) to the logged-in user's cart with the product
     * page's cart-add request, and opens the cart the way a server-driven "shopping_cart" jump does,
     * once it has loaded.
     */
    public static ContainerActivity_ cartWith(int goodsId, int quantity, String spec) {
        GoodsDetailCartAddModel_ added = GoodsDetailCartAddModel_.getModel_(RuntimeEnvironment.getApplication(),
                "goods_id=" + goodsId + "&bindGoodsID=0&quantity=" + quantity + "&uid=" + AppGlobals.currentUser.getUid()
                        + "&specs_goods=" + spec, "goodsdetailcartadd", "", Arrays.asList(new Class[]{Annotation.class}));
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
    public static void addAddress(String street) {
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
    public static ContainerActivity_ confirmPage(int goodsId, int quantity) {
        ContainerActivity_ cart = cartWith(goodsId, quantity, "");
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
    public static ShadowActivity.IntentForResult placeWithAlipay(ContainerActivity_ page) {
        View confirm = ((Fragment) page.getTopFragment()).getView();
        confirm.findViewById(R.id.rbAliPay).performClick();
        confirm.findViewById(R.id.place_order).performClick();
        ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        ShopServer.waitFor(() -> (charge[0] = shadowOf(page).getNextStartedActivityForResult()) != null
                && charge[0].intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
        return charge[0];
    }

    /**
     * Signs up a new phone the way the register page does (SMS code, then sign-up with it) and
     * logs it in, for a test that changes what the user holds.
     */
    public static void newUser(String tel) {
        ShopServer.start();
        PhoneTestNumModel_ sms = PhoneTestNumModel_.getModel_(RuntimeEnvironment.getApplication(), "", "test_num", "",
                Arrays.asList(new Class[]{Annotation.class}));
        sms.setMobile(tel);
        sms.putModel_("", "test_num", "");
        SignUpModel_ model = new SignUpModel_();
        model.setTel(tel);
        model.setPassword("pass" + tel);
        model.putModel_(ShopServer.start().store().lastSmsCode(tel), "signUp", "");
        if (model.getCode() != 1) {
            throw new AssertionError("sign-up failed: " + model.getMsg());
        }
        Social.login(tel, "pass" + tel);
    }

    /**
     * The showing dialog of the type, once shown; not merely the latest one, as a screen may show
     * several at once (the home tab's pop-ups; the coupon page's loading dialog when its list arrives).
     */
    public static View shown(Class<?> type) {
        Predicate<Dialog> showing = d -> type.isInstance(d) && d.isShowing();
        ShopServer.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(showing));
        return ShadowDialog.getShownDialogs().stream().filter(showing).findFirst().get().getWindow().getDecorView();
    }

    /**
     * The logged-in user as the server now holds it, through the app's own myself request.
     */
    public static HomeUserBean myself() {
        return HomeUserModel_.getModel_(RuntimeEnvironment.getApplication(), "uid=" + AppGlobals.currentUser.getUid()
                + "&ticket=" + AppGlobals.currentUser.getTicket(), "myself", "", Arrays.asList(new Class[]{Annotation.class}))
                .getUser();
    }

    /**
     * The page on top of the activity's own stack (where a route opened from it goes), once it is
     * one of the type and has its view.
     */
    public static View topPage(SupportActivity activity, Class<?> type) {
        ShopServer.waitFor(() -> type.isInstance(activity.getTopFragment())
                && ((Fragment) activity.getTopFragment()).getView() != null);
        return ((Fragment) activity.getTopFragment()).getView();
    }

    /**
     * The app's own web page that a file:///android_asset/ URL loads (the query left out), as the
     * app ships it.
     */
    public static String asset(String url) {
        String path = url.replaceFirst("^file:///android_asset/", "").replaceFirst("\\?.*", "");
        try (java.util.Scanner in = new java.util.Scanner(RuntimeEnvironment.getApplication().getAssets().open(path), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError("no " + path + " among the app's assets", e);
        }
    }

    /**
     * The view (a list) measured and laid out at a phone's screen size, so that its rows stand as
     * a phone shows them.
     */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /**
     * Runs the step, waits for the list to grow, and returns where the list was first told of an
     * inserted row (-1 when it was told of none), so that a test sees the new row was laid out.
     */
    public static int firstInsertion(RecyclerView.Adapter<?> list, Runnable step) {
        int[] inserted = {-1};
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = inserted[0] < 0 ? positionStart : inserted[0];
            }
        });
        int rows = list.getItemCount();
        step.run();
        ShopServer.waitFor(() -> list.getItemCount() > rows);
        return inserted[0];
    }
}
