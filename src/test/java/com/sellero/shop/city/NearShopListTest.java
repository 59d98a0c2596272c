package com.sellero.shop.city;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.near.NearDeliciousShopsListFragment;
import com.sellero.shop.fragment.near.NearGroupShopsListFragment;
import com.sellero.shop.shop.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/**
 * J44: a category icon of the same-city home opens its shop list (the food template opens the
 * delicious-shops list), listing the shops of that category (a tall screen shows them all).
 */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NearShopListTest {

    @Test
    public void categoryIconListsItsShops() {
        Fragment home = City.openHome();
        ViewGroup categories = (ViewGroup) home.getView().findViewById(R.id.same_city_category_layout);
        categories.getChildAt(0).performClick();
        Fragment list = City.top(NearDeliciousShopsListFragment.class);
        Shop.waitForText(list.getView(), "West Lake Noodles");
        Shop.waitForText(list.getView(), "Dragon Well Tea House");
        assertFalse(Shop.texts(list.getView()).contains("Bund Cinema"));
    }

    /** The food list's own category grid opens the group shop list, which lists the city's shops. */
    @Test
    public void categoryGridOpensTheGroupShopList() {
        Fragment home = City.openHome();
        ((ViewGroup) home.getView().findViewById(R.id.same_city_category_layout)).getChildAt(0).performClick();
        ViewGroup grid = (ViewGroup) City.top(NearDeliciousShopsListFragment.class).getView()
                .findViewById(R.id.same_city_category_layout);
        Shop.waitForText(grid, "Food");
        grid.getChildAt(0).performClick();
        Fragment list = City.top(NearGroupShopsListFragment.class);
        Shop.waitForText(list.getView(), "West Lake Noodles");
        Shop.waitForText(list.getView(), "Dragon Well Tea House");
        assertFalse(Shop.texts(list.getView()).contains("Bund Cinema"));
    }
}
