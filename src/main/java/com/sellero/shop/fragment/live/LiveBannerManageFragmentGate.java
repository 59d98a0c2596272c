/*
 * Gives the banner-manage holder chainable calls that each return this without using their
 * arguments, and fire has an empty body. Started is a static flag that starts out true, and
 * Started() returns the static $Started Runnable as it currently stands.
 */
package com.sellero.shop.fragment.live;

public class LiveBannerManageFragmentGate extends LiveBannerManageFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public LiveBannerManageFragmentGate container(int container) {
        return this;
    }

    public LiveBannerManageFragmentGate replace() {
        return this;
    }

    public LiveBannerManageFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    public LiveBannerManageFragmentGate addToBackStack() {
        return this;
    }

    public LiveBannerManageFragmentGate area(String area) {
        return this;
    }
}
