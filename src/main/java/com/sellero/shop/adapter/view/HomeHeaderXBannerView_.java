/*
 * Subclass that inflates the banner layout into itself once and hands a lookup over its children
 * to onViewChanged. onViewChanged fills the banner field and then runs init to attach the adapter
 * and the click delegate. build returns a ready view. Constructing the view directly leaves banner
 * unset until onFinishInflate is called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderXBannerView_ extends HomeHeaderXBannerView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderXBannerView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static HomeHeaderXBannerView build(Context context) {
        HomeHeaderXBannerView_ view = new HomeHeaderXBannerView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Stops a repeated onFinishInflate call from inflating and wiring the banner a second
        // time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_xbanner_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderXBannerView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is read from the id banner_guide and must be set before init, which calls
        // methods on it.
        banner = (BGABanner) hasViews.findViewById(R.id.banner_guide);
        init();
    }

}
