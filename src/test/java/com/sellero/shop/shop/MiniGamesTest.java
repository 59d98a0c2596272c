/*
 * Builds each of the two game activities through Robolectric's full setup and checks the URL its
 * web view last loaded, that scripts are on, and that its button finishes it; the two checks share
 * only the reused WebView variable.
 */
package com.sellero.shop.shop;

import android.app.Activity;
import android.webkit.WebView;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.main.GameCenterActivity;
import com.sellero.shop.activity.main.RockRollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game centre and the shake page load their web games with scripts on, and their
 * button closes them.
 */
@RunWith(ShopTestRunner.class)
public class MiniGamesTest {

    @Test
    public void gameCentreAndShakeLoadTheirGamesAndClose() {
        Activity games = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        WebView web = (WebView) games.findViewById(R.id.game_center_webview);
        // The shadow reports the exact string passed to the web view, so scheme and path must
        // match in full: the game centre loads over https, the shake page over http.
        assertEquals("https://prewap.shopapp.example/gamescenter/redbag/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        games.findViewById(R.id.game_center_btn).performClick();
        // isFinishing turns true once finish() has been called, so this holds only if the button's
        // click handler calls it.
        assertTrue(games.isFinishing());

        Activity shake = Robolectric.buildActivity(RockRollActivity.class).setup().get();
        web = (WebView) shake.findViewById(R.id.rock_roll_webview);
        assertEquals("http://prewap.shopapp.example/shake/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shake.findViewById(R.id.shake_btn).performClick();
        assertTrue(shake.isFinishing());
    }
}
