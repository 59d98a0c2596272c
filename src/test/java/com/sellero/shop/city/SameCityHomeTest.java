package com.sellero.shop.city;

import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.shop.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The same-city home, opened on the main screen by its own action (MainSameCityFragment),
 * shows the life categories and the products of the city's shops; the location it asks for ends
 * in the location SDK's error here (no permission), and the home falls back to the first city of
 * the server's city list.
 */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SameCityHomeTest {

    @Test
    public void sameCityHomeShowsCategoriesAndProducts() {
        View home = City.openHome().getView();
        Shop.waitForText(home, "Food");
        // Once the city is known the list holds that city's products only.
        ShopServer.waitFor(() -> !Shop.texts(home).contains("Two tickets"));
        Shop.waitForText(home, "Beef noodles for two");
        assertEquals("330100", AppGlobals.localCity.getCityId());
    }
}
