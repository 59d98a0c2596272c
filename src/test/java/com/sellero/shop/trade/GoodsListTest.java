package com.sellero.shop.trade;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.sellero.shop.shop.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A server-driven "tag" jump (home page frame) opens the goods list of that tag.
 */
@RunWith(ShopTestRunner.class)
public class GoodsListTest {

    @Test
    public void tagJumpListsTheTagsGoods() {
        View root = teaTagList("Tea corner");
        Shop.waitForText(root, "Dragon Well green tea");
        assertFalse(Shop.texts(root).contains("Red Fuji apples"));
    }

    /** A section title holding "&" is the list page's whole title. */
    @Test
    public void tagJumpKeepsTheWholeTitle() {
        View root = teaTagList("Tea & cups");
        Shop.waitForText(root, "Tea & cups");
    }

    /** The struck-through market price keeps the text's anti-aliasing. */
    @Test
    public void struckThroughPriceStaysAntiAliased() {
        View root = teaTagList("Tea corner");
        Paint paint = ((TextView) root.findViewById(R.id.money_old)).getPaint();
        int both = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        assertEquals(both, paint.getFlags() & both);
    }

    /** Routes the tea tag's jump under the given title and waits for its list to show. */
    private static View teaTagList(String title) {
        ShopServer.start();
        Bundle params = new Bundle();
        params.putString("detail", title);
        params.putString("jumpData", "2");
        UrlRouter.route(RuntimeEnvironment.getApplication(), "tag", params);
        View root = Shop.follow().getWindow().getDecorView();
        Shop.waitForText(root, "Keemun black tea");
        return root;
    }
}
