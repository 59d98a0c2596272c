/*
 * Subclass of SubordinateChildItemView that inflates view_item_child_subordinate_layout into
 * itself and assigns avatarView, uidText and titleText. The constructor's init() registers the
 * view with its own notifier. build() calls onFinishInflate(), which inflates and notifies, so
 * onViewChanged finds each view by id.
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

public final class SubordinateChildItemView_ extends SubordinateChildItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SubordinateChildItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Create rows through build(). Only then is the layout inflated and the fields set before bind
     * runs.
     */
    public static SubordinateChildItemView build(Context context) {
        SubordinateChildItemView_ instance = new SubordinateChildItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated onFinishInflate() calls from inflating the layout again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_item_child_subordinate_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SubordinateChildItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The view's notifier is current only during registration. Restoring the previous one
        // afterwards keeps any outer notifier's state intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The avatar comes from imgHeader, the ID from tvUid and the nickname from tvTitle, and
        // all three must exist with these types.
        avatarView = (ImageView) hasViews.findViewById(R.id.imgHeader);
        uidText = (TextView) hasViews.findViewById(R.id.tvUid);
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
    }
}
