package com.sellero.shop.live;

import android.app.Activity;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.rpc.bean.LiveDetailListBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The anchor page of a live shows the anchor and lists the anchor's lives, past ones too.
 */
@RunWith(ShopTestRunner.class)
public class LiveAnchorTest {

    @Test
    public void anchorPageListsPastLives() {
        Activity page = Live.open("bwsc://live_detail?aid=10003");
        Live.waitForText(page, "Carol");
        List<String> titles = new ArrayList<>();
        for (Object row : Live.rows(page, R.id.recyclerView)) {
            titles.add(((LiveDetailListBean) row).getLive_title());
        }
        assertTrue(titles.toString(), titles.contains("Apple harvest"));
    }
}
