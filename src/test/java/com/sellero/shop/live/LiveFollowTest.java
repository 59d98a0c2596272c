package com.sellero.shop.live;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.live.LiveFollowFragment3_;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import me.yokeyword.fragmentation.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * A user follows an anchor from the anchor's page; the live tab's "my follows" then lists
 * the anchor's live on air.
 */
@RunWith(ShopTestRunner.class)
public class LiveFollowTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void followedAnchorsLiveIsListedInMyFollows() {
        Shop.newUser("13900000039");
        Activity anchor = Live.open("bwsc://live_detail?aid=" + Social.CAROL);
        Live.waitForText(anchor, "Carol");
        anchor.findViewById(R.id.btnAttention).performClick();
        Live.waitForText(anchor, "已关注");

        Activity lives = Live.open("bwsc://live_tab");
        lives.findViewById(R.id.myFavorBarTab).performClick();
        // The "live now" page of my follows, a page of the follows tab.
        Fragment[] page = new Fragment[1];
        ShopServer.waitFor(() -> (page[0] = followsPage(((Fragment) ((SupportActivity) lives).getTopFragment()))) != null
                && page[0].getView() != null);
        RecyclerView list = (RecyclerView) page[0].getView().findViewById(R.id.dataList);
        ShopServer.waitFor(() -> list.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() > 0);
        // Its rows as the list lays them out on a phone's screen.
        RecyclerView.ViewHolder row = Shop.laidOut(list).findViewHolderForAdapterPosition(0);
        assertTrue(Shop.texts(row.itemView), Shop.texts(row.itemView).contains("Evening tea tasting"));
    }

    /** The first LiveFollowFragment3_ among the fragment's children and theirs. */
    private static Fragment followsPage(Fragment parent) {
        Fragment found = null;
        if (parent.getChildFragmentManager().getFragments() != null) {
            for (Fragment child : parent.getChildFragmentManager().getFragments()) {
                if (found == null && child != null) {
                    found = child instanceof LiveFollowFragment3_ ? child : followsPage(child);
                }
            }
        }
        return found;
    }
}
