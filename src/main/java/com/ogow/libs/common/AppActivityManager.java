package com.ogow.libs.common;

import android.app.Activity;

import com.ogow.libs.util.ActivityStack;

/**
 * Tells which activity of the app is in front.
 */
public final class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity opened last, or null.
     */
    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().currentActivity();
    }
}
