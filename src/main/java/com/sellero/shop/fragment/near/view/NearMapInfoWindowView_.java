/*
 * Builds NearMapInfoWindowView together with its layout. create constructs the view and calls
 * onFinishInflate, which inflates the info-window layout once. It then passes a lookup to this
 * view's own notifier, and onViewChanged uses it to bind storeName and headerImage. bindMarker
 * reads those fields, so call it only on an instance built by create.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearMapInfoWindowView_ extends NearMapInfoWindowView implements OnViewChangedListener {

    /**
     * Only the first onFinishInflate call inflates and binds views; later calls go straight to
     * super.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public NearMapInfoWindowView_(Context context) {
        super(context);
        init();
    }

    public static NearMapInfoWindowView create(Context context) {
        NearMapInfoWindowView_ view_ = new NearMapInfoWindowView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_map_info_window_layout, this);
            viewHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearMapInfoWindowView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in viewHelper makes the static register call attach this view to its own
        // notifier; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        storeName = (TextView) hasViews.findViewById(R.id.tvStoreName);
        headerImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
    }
}
