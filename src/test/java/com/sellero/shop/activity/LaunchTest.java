package com.sellero.shop.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.fragment.main.MainTabFragment_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sellero.shop.ShopTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher opens the main screen: the splash (with the guide on the first launch of the
 * day), then the five tabs with the home page showing.
 */
@RunWith(ShopTestRunner.class)
public class LaunchTest {

    @Before
    public void startServer() {
        ShopServer.start();
    }

    @Test
    public void launcherShowsSplashThenTheFiveTabs() {
        int from = ShopServer.start().targets.size();
        LogoActivity_ logo = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainTabActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class, next).setup().get();
        // The first launch of the day shows the guide over the splash, once the splash's fetch has answered.
        ShopServer.waitFor(() -> "SplashGuideFragment_".equals(main.getTopFragment().getClass().getSimpleName()));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        main.findViewById(R.id.iv_guide_go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // Leaving the guide resumes the splash countdown, which ends on the five-tab main screen.
        MainTabFragment_ tabs = (MainTabFragment_) main.getTopFragment();
        List<Fragment> tabFragments = tabs.getChildFragmentManager().getFragments();
        assertEquals(5, tabFragments.size());
        assertEquals("MainIndexFragment_", tabFragments.get(0).getClass().getSimpleName());
        assertFalse(tabFragments.get(0).isHidden());
        assertTrue(tabFragments.get(4).isHidden());
        // The splash request, which carries the device's identifiers, goes to the server over https only.
        ShopServer.assertSentOverTls(from, "positionid=6");
    }
}
