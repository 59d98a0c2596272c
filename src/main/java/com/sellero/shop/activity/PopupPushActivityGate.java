package com.sellero.shop.activity;

/**
 * Gate of Action.PopupPushActivity. The activity is opened by the push service, not through
 * Action, and the project holds no action holder for it, so the gate only carries the stub
 * members: Done is the static flag and Done() returns $Done, which stays null until something
 * assigns it.
 */
public class PopupPushActivityGate {

    public static boolean Done = true;

    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    public void fire() {
    }

}
