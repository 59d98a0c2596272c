package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        // activity_main_tab's plain hintView takes the page's height, so the list is laid out here
        // at a phone's size to bind its rows. Best sellers come first: seed.json's goods 1001 (sale
        // 315) shows its title.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        String shown = Shop.texts(list);
        assertTrue(shown, shown.contains("Crisp red apples, 2.5 kg box"));
    }
}
