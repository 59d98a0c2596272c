package com.sellero.shop.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellero.base.adapter.BaseRecyclerAdapter;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;

import static org.robolectric.Shadows.shadowOf;
import static com.sellero.shop.shop.Shop.texts;

/**
 * The steps the live and nearby tests share: a route opened as HybridJumper does, a wait for a
 * text to show on a page, and a list's rows (texts come from the shop tests' Shop).
 */
final class Live {

    private Live() {
    }

    /** Opens a route the way HybridJumper does, and brings up the activity it starts. */
    static Activity open(String url) {
        ShopServer.start();
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return follow();
    }

    /** Brings up the activity the app last asked to start (ContainerActivity_ for a route). */
    static Activity follow() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity;
        try {
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }


    /** Runs the app until the text shows under the activity; on time-out tells what shows instead. */
    static void waitForText(Activity page, String text) {
        View root = page.getWindow().getDecorView();
        try {
            ShopServer.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in: " + texts(root).trim().replaceAll("\\s+", " ")
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /**
     * Runs the app until the page's list (the view of the id) holds rows, and returns them; the
     * rows are read from the adapter since the list is not laid out on the JVM.
     */
    static List<?> rows(Activity page, int id) {
        Object[] rows = new Object[1];
        ShopServer.waitFor(() -> {
            RecyclerView list = (RecyclerView) page.getWindow().getDecorView().findViewById(id);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                adapter = ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter();
            }
            rows[0] = ((BaseRecyclerAdapter<?, ?>) adapter).getData();
            return adapter.getItemCount() > 0;
        });
        return (List<?>) rows[0];
    }
}
