/*
 * Subclass that inflates the live category card layout into itself, binds the eight view fields to
 * their ids, and then styles the start-watch label. The constructor registers this object with a
 * private notifier. onFinishInflate inflates once and passes a view lookup to that notifier, which
 * calls onViewChanged. build runs onFinishInflate immediately, so cards made with it are ready for
 * bind.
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

public final class LiveCategoryItemView_ extends LiveCategoryItemView
        implements OnViewChangedListener {

    /**
     * Set before the first inflation, so later onFinishInflate calls do not attach the layout
     * again or restyle the label.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public LiveCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static LiveCategoryItemView build(Context context) {
        LiveCategoryItemView_ instance = new LiveCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_item_live_category_layout, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveCategoryItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this object with this instance's notifier, then restores the notifier that was
        // current before.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        titleImage = (ImageView) hasviews.findViewById(R.id.imgTitle);
        tipImage = (ImageView) hasviews.findViewById(R.id.imgTip);
        liverText = (TextView) hasviews.findViewById(R.id.tvLiver);
        addressText = (TextView) hasviews.findViewById(R.id.tvAddress);
        titleText = (TextView) hasviews.findViewById(R.id.tvTitle);
        descText = (TextView) hasviews.findViewById(R.id.tvDesc);
        watchText = (TextView) hasviews.findViewById(R.id.tvWatch);
        startWatchText = (TextView) hasviews.findViewById(R.id.tvStartWatch);
        // Must follow the assignments, because styleStartWatch dereferences startWatchText and
        // would hit a null field if called earlier.
        styleStartWatch();
    }
}
