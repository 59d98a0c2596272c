/*
 * Builds a LiveFollowItemView ready for binding. create constructs it and calls onFinishInflate,
 * which inflates the swipe layout only once and notifies onViewChanged. That callback looks up
 * each child by id and then applies the start-watch style. init registers this view with its own
 * notifier for these lookups and restores the previous notifier afterwards.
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

public final class LiveFollowItemView_ extends LiveFollowItemView implements OnViewChangedListener {
    /**
     * Keeps a second onFinishInflate call, such as one from the framework after create, from
     * inflating the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LiveFollowItemView_(Context context) {
        super(context);
        init();
    }

    public static LiveFollowItemView create(Context context) {
        LiveFollowItemView_ view = new LiveFollowItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_live_follow_swipe_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveFollowItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // This view's notifier is swapped in just long enough to register the view with it, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        coverImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        statusImage = (ImageView) hasViews.findViewById(R.id.imgTip);
        liverText = (TextView) hasViews.findViewById(R.id.tvLiver);
        addressText = (TextView) hasViews.findViewById(R.id.tvAddress);
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        descText = (TextView) hasViews.findViewById(R.id.tvDesc);
        watchText = (TextView) hasViews.findViewById(R.id.tvWatch);
        startWatchText = (TextView) hasViews.findViewById(R.id.tvStartWatch);
        // Called last because it dereferences startWatchText, which is assigned on the line above.
        setupStartWatchStyle();
    }
}
