package com.ogow.libs.util;

/**
 * Finishes the app's activities.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes the activity in front.
     */
    public void finishActivity() {
        ActivityStack.getInstance().finishCurrentActivity();
    }
}
