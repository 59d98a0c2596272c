package com.sellero.shop.shop;

import android.app.Activity;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.productinfo.widget.SlideDetailsLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A server-driven "goods" jump opens the product page, which shows the goods, its price, monthly
 * sales, service tags and (none yet) reviews, and lets goods on sale be put in the cart or bought.
 */
@RunWith(ShopTestRunner.class)
public class ProductTest {

    @Test
    public void goodsJumpShowsTheProduct() {
        Activity page = Shop.goodsPage("1001");
        assertTrue(page instanceof ContainerActivity_);
        View root = page.getWindow().getDecorView();
        Shop.waitForText(root, "Red Fuji apples");
        assertTrue(Shop.texts(root).contains("39.9"));
        Shop.waitForText(root, "月售： 315件");
        Shop.waitForText(root, "hot·fruit");
        // Goods nobody has reviewed say so where the reviews would stand.
        assertTrue(root.findViewById(R.id.no_famous_family).isShown());
        // Goods on sale can be put in the cart and bought.
        assertTrue(root.findViewById(R.id.tv_add_cart).isEnabled() && root.findViewById(R.id.tv_purchase_immediately).isEnabled());
    }

    /** The back-to-top button of the opened details returns the page to the goods summary. */
    @Test
    public void backToTopClosesTheDetails() {
        View root = Shop.goodsPage("1001").getWindow().getDecorView();
        Shop.waitForText(root, "Red Fuji apples");
        ((SlideDetailsLayout) root.findViewById(R.id.sv_switch)).setDetailsOpen(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(root.findViewById(R.id.fab_up_slide).isShown());
        root.findViewById(R.id.fab_up_slide).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(root.findViewById(R.id.fab_up_slide).isShown());
    }
}
