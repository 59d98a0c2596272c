/*
 * A Robolectric test launches the main screen and routes to the after-sale page by its type, with
 * a bundle describing the goods. It checks the toolbar title and the goods row against the
 * bundle's name and spec. It then taps the row and waits for the product page to show the same
 * name.
 */
package com.sellero.shop.trade;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.order.ApplyForAfterSaleFragment;
import com.sellero.shop.fragment.productinfo.ProductInfoFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/**
 * The after-sale page, routed by type from the main screen, shows the goods it is handed,
 * and its goods row opens that product's page.
 */
@RunWith(ShopTestRunner.class)
public class AfterSaleTest {

    @Test
    public void afterSalePageShowsItsGoodsAndOpensThem() {
        MainTabActivity_ main = Shop.launch();
        Bundle params = new Bundle();
        // The bundle's name and spec are the values that the assertions below expect to see on the
        // page.
        params.putString("goods_id", "1001");
        params.putString("goods_name", "Red Fuji apples");
        params.putString("spec_des", "5 kg box");
        UrlRouter.route(main, "apply_for_after_sale", params);
        View page = Shop.topPage(main, ApplyForAfterSaleFragment.class);
        assertEquals("申请售后", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Red Fuji apples", ((TextView) page.findViewById(R.id.tvProductTitle)).getText().toString());
        assertEquals("5 kg box", ((TextView) page.findViewById(R.id.tvProductDesc)).getText().toString());
        page.findViewById(R.id.arlProduceDetail).performClick();
        // Passes once the product page, found as the top page, shows the goods name.
        Shop.waitForText(Shop.topPage(main, ProductInfoFragment.class), "Red Fuji apples");
    }
}
