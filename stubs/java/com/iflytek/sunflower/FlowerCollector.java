/*
 * Stand-in for the iFlytek statistics SDK (com.iflytek.sunflower.FlowerCollector): analytics calls
 * that record nothing.
 */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
