package com.sellero.shop.fragment.main;

/**
 * Gate of Action.MainUserSettingFragment. The project holds no action holder for this screen and nothing opens it
 * through Action, so the gate only carries the stub members: Started is the static flag and
 * Started() returns $Started, which stays null until something assigns it.
 */
public class MainUserSettingFragmentGate {

    public static boolean Started = true;

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

}
