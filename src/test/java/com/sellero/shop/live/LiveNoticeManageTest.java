package com.sellero.shop.live;

import android.app.Activity;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.sellero.shop.social.Social;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The area admin's notice and banner page, opened as the live home opens it, lists the area's
 * banners from the server on its first tab; the banners submitted there stay the area's banners,
 * beside its notice, and the live home still loads.
 */
@RunWith(ShopTestRunner.class)
public class LiveNoticeManageTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void noticeManageListsAndKeepsTheAreaBanners() {
        // Alice manages the area.
        Social.login("13800000001", "123456");
        Activity page = Live.open("bwsc://liveNoticeManage?area=1");
        List<?> banners = Live.rows(page, R.id.dataList);
        assertTrue(((LiveBannerBean) banners.get(0)).getImagea().endsWith("live-banner-1.png"));
        page.findViewById(R.id.tv_submit).performClick();
        ShopServer.waitFor(() -> ShadowToast.showedToast("saved"));
        LiveNoticeAndBannerModel_ board = LiveNoticeAndBannerModel_.getModel_(RuntimeEnvironment.getApplication(),
                "area_id=1", "liveNoticeAndBanner", "", Arrays.asList(new Class[]{Annotation.class}));
        assertEquals(1, board.getBanners().size());
        assertEquals(1, board.getNotices().size());
        // The live home still loads its lives.
        Live.rows(Live.open("bwsc://live_tab"), R.id.recyclerView);
    }
}
