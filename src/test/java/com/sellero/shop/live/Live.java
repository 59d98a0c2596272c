package com.sellero.shop.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.ShopServer;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.trade.Trade;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the live and nearby tests share: a route opened as HybridJumper does, a wait for a
 * text to show on a page (the shop tests' Shop.waitForText), and a list's rows.
 */
final class Live {

    /** The activities follow brought up, for closeAll. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Live() {
    }

    /**
     * Closes the activities follow brought up, as leaving them does, so that none of them still
     * listens to the app's events in a later test.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens a route the way HybridJumper does, and brings up the activity it starts. */
    static Activity open(String url) {
        ShopServer.start();
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return follow();
    }

    /**
     * Runs the app until it asks to start an activity, and brings that up (ContainerActivity_ for
     * a route, the activity the manifest resolves an implicit intent to).
     */
    static Activity follow() {
        Intent[] started = new Intent[1];
        ShopServer.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // An implicit intent (the rong:// rooms) goes to the activity Android resolves it to.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        opened.add(controller);
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the app until the text shows under the activity; on time-out tells what shows instead. */
    static void waitForText(Activity page, String text) {
        Shop.waitForText(page.getWindow().getDecorView(), text);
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

    /** Runs the app until a view shows the text, and taps it. */
    static void tap(Activity page, String text) {
        View[] view = new View[1];
        ShopServer.waitFor(() -> (view[0] = Trade.withText(page.getWindow().getDecorView(), text)) != null);
        view[0].performClick();
    }

    /** Taps the list's row at the position, as a row view the list's adapter builds and binds. */
    static void clickRow(Activity page, int id, int position) {
        RecyclerView list = (RecyclerView) page.getWindow().getDecorView().findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            adapter = ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
