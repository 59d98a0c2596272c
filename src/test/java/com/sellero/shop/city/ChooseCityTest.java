package com.sellero.shop.city;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.near.NearCityListFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The same-city home's city header opens the city list with the server's cities (and hot
 * cities); picking one makes it the app's city and goes back, and the home, once the city is
 * geocoded, shows that city's shops.
 */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChooseCityTest {

    @Test
    public void pickingACityMakesItTheAppsCity() {
        Fragment home = City.openHome();
        home.getView().findViewById(R.id.tvAddress).performClick();
        Fragment list = City.top(NearCityListFragment.class);
        // The list starts loading half a second after it shows.
        ShopServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Shop.texts(list.getView()).contains("Ningbo");
        });
        // The list's bar shows its back arrow (the toolbar's navigation the list listens to).
        View back = Social.find(list.getView().findViewById(R.id.toolbar), ImageButton.class);
        assertTrue(back != null && back.isShown());
        View shanghai = row(list.getView(), "Shanghai");
        shanghai.performClick();
        ShopServer.waitFor(() -> !(City.main.getTopFragment() instanceof NearCityListFragment));
        assertEquals("Shanghai", AppGlobals.localCity.getCityName());
        assertEquals("310100", AppGlobals.localCity.getCityId());
        Shop.waitForText(home.getView(), "Two tickets");
        assertFalse(Shop.texts(home.getView()).contains("Beef noodles for two"));
    }

    /** The city list's row (not a hot-city tag) showing the name. */
    private static View row(View root, String name) {
        ViewGroup cities = (ViewGroup) root.findViewById(R.id.dataList);
        for (int i = 0; i < cities.getChildCount(); i++) {
            View child = cities.getChildAt(i);
            if (Shop.texts(child).trim().equals(name)) {
                return child;
            }
        }
        throw new AssertionError("no row " + name + " in " + Shop.texts(root));
    }
}
