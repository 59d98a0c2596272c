/*
 * Concrete subclass of BrandHeaderBannerView that inflates its layout into itself, binds
 * bannerView and gridLayout by id, and then runs initViews. The constructor registers this view as
 * the listener of its own notifier. onFinishInflate inflates once and fires that notifier, which
 * calls onViewChanged.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandHeaderBannerView_ extends BrandHeaderBannerView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public BrandHeaderBannerView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static BrandHeaderBannerView create(Context context) {
        BrandHeaderBannerView_ view_ = new BrandHeaderBannerView_(context);
        // The view is built in code rather than from XML, so onFinishInflate is called here to
        // inflate and bind its children.
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called more
        // than once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_banner_with_grid, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return BrandHeaderBannerView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Makes this view's notifier current only while registering, so the static register call
        // attaches the listener to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bannerView = (BGABanner) hasViews.findViewById(R.id.banner_brand);
        gridLayout = (RectangleGridLayout) hasViews.findViewById(R.id.brand_gridview);
        // Both fields are assigned first because the listeners set up in initViews use them.
        initViews();
    }
}
