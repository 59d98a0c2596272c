package com.sellero.shop.live;

import android.app.Activity;

import com.sellero.shop.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J51: the professor list route lists the appraisers from the server.
 */
@RunWith(ShopTestRunner.class)
public class ProfessorTest {

    @Test
    public void professorListShowsTheAppraisers() {
        Activity page = Live.open("bwsc://professor_list");
        Live.waitForText(page, "Carol Tea Taster");
    }
}
