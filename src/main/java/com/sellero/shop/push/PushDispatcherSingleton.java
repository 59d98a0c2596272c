package com.sellero.shop.push;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushDispatcherSingleton extends PushDispatcher {
    private Context context;
    private static PushDispatcherSingleton instance = null;

    private PushDispatcherSingleton(Context context) {
        this.context = context;
    }

    public static PushDispatcherSingleton getInstance(Context context) {
        if (PushDispatcherSingleton.instance == null) {
            // The notifier is cleared while the bean is built so no view-change listener is
            // attached during construction, then put back.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept so the singleton does not hold on to an Activity.
            PushDispatcherSingleton.instance = new PushDispatcherSingleton(context.getApplicationContext());
            PushDispatcherSingleton.instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return PushDispatcherSingleton.instance;
    }

    private void init() {
    }
}
