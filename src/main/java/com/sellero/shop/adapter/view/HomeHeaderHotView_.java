/*
 * Builds a HomeHeaderHotView in code. newInstance constructs it and calls onFinishInflate, which
 * inflates the hot-sale layout into the view the first time. The class has no view fields, so
 * nothing is registered on the notifier and its notification has nothing to fill.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderHotView_ extends HomeHeaderHotView {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeHeaderHotView_(Context context) {
        super(context);
        initAnnotations();
    }

    private void initAnnotations() {
        // Swapping the notifier in and straight back out leaves the previous notifier in place for
        // any other view under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again; later
        // calls only reach the superclass.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_home_index_header_hot_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderHotView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    public static HomeHeaderHotView newInstance(Context context) {
        HomeHeaderHotView_ instance = new HomeHeaderHotView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private boolean initialized = false;

}
