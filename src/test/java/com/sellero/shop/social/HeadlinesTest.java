/*
 * Robolectric tests open the main screen, tap the near tab of the bottom bar, turn its ViewPager
 * to the second page, and wait until that page's recycler has rows from the test server. One test
 * reads the video titles out of the list adapter. The other logs in, taps the praise view in the
 * recycler, and checks that the request went over TLS.
 */
package com.sellero.shop.social;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.sellero.shop.shop.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;

import static org.junit.Assert.assertTrue;

/**
 * The second tab's headlines page lists the videos from the server; a signed-in user praises one
 * from its row, the praise sent over TLS.
 */
@RunWith(ShopTestRunner.class)
public class HeadlinesTest {

    /**
     * Runs after every test and clears the user and the IM connection that the praise test's login
     * left behind.
     */
    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void headlinesPageOfSecondTabListsVideos() {
        MainTabActivity_ main = Social.openMain();
        main.findViewById(R.id.nearBottomBarTab).performClick();
        View tab = Social.tab(main, MainTabFragment.TabType.NEAR.getIndex()).getView();
        // Tapping the second title of the indicator selects the headlines page.
        Social.find(tab, ViewPager.class).setCurrentItem(1);
        // The wait polls list, which returns null until the recycler and its adapter exist, so the
        // null check must come before getItemCount.
        ShopServer.waitFor(() -> list(tab) != null && list(tab).getItemCount() > 0);

        BaseRecyclerAdapter<?, ?> videos = list(tab);
        List<String> titles = new ArrayList<>();
        for (Object item : videos.getData()) {
            // The cast assumes that every row in the list adapter holds a YlListVideoItemBean.
            titles.add(((YlListVideoItemBean) item).getVideo_title());
        }
        assertTrue(titles.contains("How apples are picked"));
    }

    @Test
    public void praiseFromAVideoRowIsSentOverTls() {
        Social.login("13800000002", "abc123");
        MainTabActivity_ main = Social.openMain();
        main.findViewById(R.id.nearBottomBarTab).performClick();
        View tab = Social.tab(main, MainTabFragment.TabType.NEAR.getIndex()).getView();
        Social.find(tab, ViewPager.class).setCurrentItem(1);
        ShopServer.waitFor(() -> list(tab) != null && list(tab).getItemCount() > 0);

        // Counting the requests already recorded marks where the tap's requests begin, so the TLS
        // check looks only at those that follow.
        int from = ShopServer.start().targets.size();
        Shop.laidOut(tab.findViewById(R.id.recyclerView)).findViewById(R.id.tvFabulous).performClick();
        ShopServer.assertSentOverTls(from, "action=clickPraise");
    }

    /**
     * The recycler's adapter wraps the list adapter with header and footer support, and
     * getInnerAdapter unwraps it.
     */
    private static BaseRecyclerAdapter<?, ?> list(View tab) {
        RecyclerView recycler = (RecyclerView) tab.findViewById(R.id.recyclerView);
        if (recycler == null || recycler.getAdapter() == null) {
            return null;
        }
        return (BaseRecyclerAdapter<?, ?>) ((HeaderAndFooterRecyclerViewAdapter) recycler.getAdapter()).getInnerAdapter();
    }
}
