/*
 * Subclass of RelevantListsItemView that inflates view_item_hot_goods_lists_layout into itself and
 * assigns imageView, titleText and priceText. The constructor registers the view with a private
 * notifier through init(). build() calls onFinishInflate(), which inflates once and notifies, and
 * onViewChanged looks up the views by id.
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

public final class RelevantListsItemView_ extends RelevantListsItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RelevantListsItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Callers should create items here. The bare constructor leaves the layout uninflated and the
     * fields null.
     */
    public static RelevantListsItemView build(Context context) {
        RelevantListsItemView_ instance = new RelevantListsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated ensures that repeated onFinishInflate() calls add the layout's children
        // only once.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_item_hot_goods_lists_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RelevantListsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to the current notifier, so this view's own one is installed for the
        // call and the previous one is restored immediately after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids imageview, goods_title and goods_price must be present in the inflated layout
        // with these view types, or the fields end up null or the casts throw.
        imageView = (ImageView) hasViews.findViewById(R.id.imageview);
        titleText = (TextView) hasViews.findViewById(R.id.goods_title);
        priceText = (TextView) hasViews.findViewById(R.id.goods_price);
    }
}
