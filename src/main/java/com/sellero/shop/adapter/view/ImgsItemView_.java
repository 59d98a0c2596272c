/*
 * Subclass that inflates the single-image item layout into itself and binds the image field to the
 * view with id imageview. The constructor registers this object with a private notifier.
 * onFinishInflate inflates once and passes a view lookup to it, which calls onViewChanged. Create
 * the view with build, which runs onFinishInflate immediately so image is set before bind uses it.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImgsItemView_ extends ImgsItemView
        implements OnViewChangedListener {

    /**
     * Set before the first inflation, so any further onFinishInflate call only reaches the
     * superclass.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public ImgsItemView_(Context context) {
        super(context);
        init_();
    }

    public static ImgsItemView build(Context context) {
        ImgsItemView_ instance = new ImgsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_item_imgs_layout, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ImgsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this object with this instance's notifier, then restores the previous one.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        image = ((ImageView) hasviews.findViewById(R.id.imageview));
    }
}
