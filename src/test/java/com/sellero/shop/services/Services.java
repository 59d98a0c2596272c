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
import static com.sellero.shop.shop.Shop.login;
import static com.sellero.shop.shop.Shop.texts;
import static com.sellero.shop.shop.Shop.waitForText;

/**
 * The steps the services' tests add to the shop tests' Shop steps (login, texts): a route opened
 * the way HybridJumper does, with its own way of bringing up the started activity.
 */
final class Services {

    private Services() {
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


}
