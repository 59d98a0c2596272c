package com.sellero.shop.city;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.near.NearDeliciousShopsListFragment;
import com.sellero.shop.fragment.near.NearGroupShopsListFragment;
import com.sellero.shop.fragment.near.NearShopsListFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.trade.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * A category icon of the same-city home opens its shop list (the food template opens the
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

    /** The shops list page's category grid opens the group shop list of the tapped category. */
    @Test
    public void shopsListCategoryGridOpensTheGroupShopList() {
        City.openHome();
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://shops_list?title=Food&cid=1");
        ViewGroup grid = (ViewGroup) Shop.topPage(page, NearShopsListFragment.class).findViewById(R.id.rglCategory);
        Shop.waitForText(grid, "Food");
        grid.getChildAt(0).performClick();
        Shop.waitForText(Shop.topPage(page, NearGroupShopsListFragment.class), "West Lake Noodles");
    }

    /**
     * A shop with three products lists two; a tap on its 查看其它1个团购 row opens the third under
     * the word 收起.
     */
    @Test
    public void moreProductsRowOpensTheRest() {
        Fragment home = City.openHome();
        ((ViewGroup) home.getView().findViewById(R.id.same_city_category_layout)).getChildAt(0).performClick();
        View list = City.top(NearDeliciousShopsListFragment.class).getView();
        Shop.waitForText(list, "查看其它1个团购");
        ((View) Trade.withText(list, "查看其它1个团购").getParent()).performClick();
        assertNotNull(Trade.withText(list, "收起"));
        ShopServer.waitFor(() -> Trade.withText(list, "Noodle tasting menu") != null
                && Trade.withText(list, "Noodle tasting menu").getGlobalVisibleRect(new Rect()));
    }
}
