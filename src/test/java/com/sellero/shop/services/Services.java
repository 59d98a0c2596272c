package com.sellero.shop.services;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ShopServer;
import com.sellero.shop.rpc.SignUpModel_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps of the services' tests (copied from the shop tests' Shop): a login through the login
 * screen's model, a route opened the way HybridJumper does, and a wait for a text.
 */
final class Services {

    private Services() {
    }

    /** Logs in with phone and password the way UserLoginFragment4.loginWithPassword does. */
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

    /** Opens a route the way HybridJumper does, and brings up the activity it starts. */
    static Activity open(String url) {
        ShopServer.start();
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return follow();
    }

    /** Brings up the activity the app last asked to start. */
    static Activity follow() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every TextView under the view, one per line. */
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

    /** Runs the app until the text shows under the view; on time-out tells what shows instead. */
    static void waitForText(View root, String text) {
        try {
            ShopServer.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }
}
