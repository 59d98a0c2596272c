/*
 * Subclass of HomeHeaderBestGoodsItemView that inflates its layout into itself and assigns the
 * @ViewById fields. Construction registers the view as a listener on its own notifier.
 * onFinishInflate then inflates once and notifies, which calls onViewChanged to look up each child
 * by id. Callers should use build, since a view made with new is not inflated until
 * onFinishInflate runs.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderBestGoodsItemView_
        extends HomeHeaderBestGoodsItemView
        implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier
            = new OnViewChangedNotifier();

    public HomeHeaderBestGoodsItemView_(Context context) {
        super(context);
        setUp();
    }

    public static HomeHeaderBestGoodsItemView build(Context context) {
        HomeHeaderBestGoodsItemView_ instance = new HomeHeaderBestGoodsItemView_(
                context);
        // Calling onFinishInflate by hand is what inflates the layout and binds the fields for a
        // view built in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call, such as the framework's after XML
        // inflation, from inflating the layout twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_item_home_index_header_best_goods_layout, this);
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderBestGoodsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this view's notifier in as the current one only while registering, then restores the
     * previous one, so the listener lands on this instance's notifier and registrations made
     * afterwards go elsewhere.
     */
    private void setUp() {
        OnViewChangedNotifier previousNotifier
                = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgHeader
                = (ImageView) hasViews
                .findViewById(R.id.imgHeader);
        imgTips
                = (ImageView) hasViews
                .findViewById(R.id.imgTips);
        tvTitle
                = (TextView) hasViews
                .findViewById(R.id.tvTitle);
        tvDesc
                = (TextView) hasViews
                .findViewById(R.id.tvDesc);
        tvPrice
                = (TextView) hasViews
                .findViewById(R.id.tvPrice);
        tvTips
                = (TextView) hasViews
                .findViewById(R.id.tvTips);
        tvPriceTips
                = (TextView) hasViews
                .findViewById(R.id.tvPriceTips);
    }
}
