package com.sellero.shop.live;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.adapter.view.HomeHeaderLiveView;
import com.sellero.shop.fragment.main.IndexHomeFragment2_;
import com.sellero.shop.live.activity.LivePlayerActivity;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home page shows a strip of the lives on air; a viewer opens the live tab, taps a live on
 * air and gets its room: the player plays the stream, with the anchor's name and the room's welcome
 * from the server's join, and its report page; leaving closes it.
 */
@RunWith(ShopTestRunner.class)
public class LiveWatchTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void homePageShowsTheLivesOnAir() {
        Fragment index = Social.tab(Shop.launch(), 0);
        ShopServer.waitFor(() -> feed(index) != null);
        // The feed's header, where the home blocks go.
        RecyclerView list = (RecyclerView) feed(index).getView().findViewById(R.id.dataList);
        View header = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0)).itemView;
        ShopServer.waitFor(() -> Social.find(header, HomeHeaderLiveView.class) != null);
        RecyclerView strip = (RecyclerView) Social.find(header, HomeHeaderLiveView.class).findViewById(R.id.lrViewPage);
        ShopServer.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        // Laid out on a phone's screen, a live's card shows its anchor under its title.
        Shop.laidOut(header);
        View anchor = strip.getChildAt(0).findViewById(R.id.tvLiveTips);
        assertTrue(Shop.texts(anchor), anchor.getHeight() > 0);
    }

    /** The home tab's feed page, once it has its view. */
    private static Fragment feed(Fragment index) {
        List<Fragment> pages = index.getChildFragmentManager().getFragments();
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            if (f instanceof IndexHomeFragment2_ && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tappingALiveOpensItsRoom() {
        Social.login("13800000002", "abc123");
        Activity home = Live.open("bwsc://live_tab");
        List<?> rows = Live.rows(home, R.id.recyclerView);
        int tea = 0;
        while (!"Evening tea tasting".equals(((LiveHomeListItemsBean) rows.get(tea)).getTitle())) {
            tea++;
        }
        Live.clickRow(home, R.id.recyclerView, tea);
        Activity room = Live.follow();
        assertTrue(room.toString(), room instanceof LivePlayerActivity);
        Live.waitForText(room, "Carol");
        Live.waitForText(room, "Welcome to Carol's live");
        assertTrue(LivePlayerManager.getInstance().isPlaying());
        // The room's report button opens the report page the app ships (its script is not run on
        // the JVM): it reads the reporter and the live from the app and sends the report.
        room.findViewById(R.id.play_report_btn).performClick();
        String report = ((WebView) Live.follow().findViewById(R.id.game_center_webview)).getUrl();
        assertEquals("file:///android_asset/complain.html", report);
        assertTrue(Shop.asset(report).contains("androidJsObject.getAnchorId()")
                && Shop.asset(report).contains("action=liveReport"));
        room.findViewById(R.id.lin_end_cus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ensure).performClick();
        assertTrue(room.isFinishing());
    }
}
