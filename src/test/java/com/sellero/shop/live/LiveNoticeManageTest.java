package com.sellero.shop.live;

import android.app.Activity;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.rpc.bean.LiveBannerBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J41: the area admin's notice and banner page, opened as the live home opens it, lists the area's
 * banners from the server on its first tab.
 */
@RunWith(ShopTestRunner.class)
public class LiveNoticeManageTest {

    @Test
    public void noticeManageListsTheAreaBanners() {
        Activity page = Live.open("bwsc://liveNoticeManage?area=1");
        List<?> banners = Live.rows(page, R.id.dataList);
        assertEquals("301", ((LiveBannerBean) banners.get(0)).getData());
    }
}
