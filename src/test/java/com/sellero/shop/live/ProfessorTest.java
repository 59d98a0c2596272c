package com.sellero.shop.live;

import android.app.Activity;

import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The professor list route lists the appraisers from the server; a professor's page, the
 * shops they recommend.
 */
@RunWith(ShopTestRunner.class)
public class ProfessorTest {

    @Test
    public void professorListShowsTheAppraisers() {
        Activity page = Live.open("bwsc://professor_list");
        Live.waitForText(page, "Carol Tea Taster");
    }

    /** A professor's page lists the shops of the goods they recommend, and counts them. */
    @Test
    public void professorPageListsTheRecommendedShops() {
        Activity page = Live.open("bwsc://professor_detail?jdsid=9001");
        Live.waitForText(page, "共推荐商家（1家）");
        Live.waitForText(page, "Hill Tea House");
    }
}
