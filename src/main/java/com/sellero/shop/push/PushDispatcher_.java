/*
 * Keeps one shared PushDispatcher_, created on the first getInstance call and returned unchanged
 * by every later call.
 */
package com.sellero.shop.push;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushDispatcher_ extends PushDispatcher {
    private Context context;
    private static PushDispatcher_ instance = null;

    private PushDispatcher_(Context context) {
        this.context = context;
    }

    public static PushDispatcher_ getInstance(Context context) {
        if (PushDispatcher_.instance == null) {
            // The view-change notifier is cleared while the instance is built and put back
            // afterwards, so construction registers nothing with the caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the long-lived instance
            // does not hold on to an Activity.
            PushDispatcher_.instance = new PushDispatcher_(context.getApplicationContext());
            PushDispatcher_.instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return PushDispatcher_.instance;
    }

    private void init() {
    }
}
