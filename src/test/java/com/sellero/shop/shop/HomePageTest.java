package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.main.HomeIndexFragment3;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * J02: the home tab loads its feed of recommended goods from the server.
 */
@RunWith(ShopTestRunner.class)
public class HomePageTest {

    @Test
    public void homeTabShowsRecommendedGoods() {
        Fragment index = Social.tab(Shop.launch(), 0);
        // The category strip's pager puts the main feed on page 0 once the categories have loaded.
        ShopServer.waitFor(() -> Shop.child(index, HomeIndexFragment3.class) != null
                && Shop.child(index, HomeIndexFragment3.class).getView() != null);
        RecyclerView list = (RecyclerView) Shop.child(index, HomeIndexFragment3.class).getView()
                .findViewById(R.id.dataList);
        // Header and footer are always there; goods rows come from the server's paged feed.
        ShopServer.waitFor(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(list.getAdapter().getItemCount() > 2);
    }
}
