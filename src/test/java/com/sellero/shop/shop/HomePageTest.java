package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.adapter.view.HomeCategoryItemView;
import com.sellero.shop.fragment.goods.GoodsLinearShowFragment;
import com.sellero.shop.fragment.main.IndexHomeFragment2_;
import com.sellero.shop.social.Social;
import com.sellero.shop.trade.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;

/**
 * The home tab loads its feed of recommended goods from the server; a category icon of its
 * header lists that category's goods.
 */
@RunWith(ShopTestRunner.class)
public class HomePageTest {

    @Test
    public void homeTabShowsRecommendedGoods() {
        MainTabActivity_ main = Shop.launch();
        Fragment index = Social.tab(main, 0);
        // The category strip's pager puts the main feed on page 0 once the categories have loaded.
        ShopServer.waitFor(() -> Shop.child(index, IndexHomeFragment2_.class) != null
                && Shop.child(index, IndexHomeFragment2_.class).getView() != null);
        RecyclerView list = (RecyclerView) Shop.child(index, IndexHomeFragment2_.class).getView()
                .findViewById(R.id.dataList);
        // The header (headlines, live strip) fills the screen: the feed's rows come into view as
        // the user scrolls past it, once the first page has arrived.
        // Best sellers come first: seed.json's goods 1001 (sale 315) shows its title. The scroll is
        // repeated while waiting, so that it holds whenever the feed's rows arrive.
        ShopServer.waitFor(() -> {
            list.scrollToPosition(1);
            return list.getAdapter().getItemCount() > 2 && Shop.texts(list).contains("Crisp red apples, 2.5 kg box");
        });
        // The header's Tea icon lists the teas, not every product. The icon's cell, around the
        // layout that holds its title, takes the tap.
        ShopServer.waitFor(() -> {
            list.scrollToPosition(0);
            return Trade.withText(list, "Tea") != null;
        });
        ((HomeCategoryItemView) Trade.withText(list, "Tea").getParent().getParent()).performClick();
        View teas = Shop.topPage(main, GoodsLinearShowFragment.class);
        Shop.waitForText(teas, "Keemun black tea");
        assertFalse(Shop.texts(teas).contains("Red Fuji apples"));
    }
}
