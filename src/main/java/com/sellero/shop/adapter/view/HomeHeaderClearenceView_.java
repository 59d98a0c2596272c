/*
 * Subclass of HomeHeaderClearenceView that inflates the clearance layout into itself, assigns the
 * grid and tip text, and then runs bindClicks. The constructor registers this view on its own
 * notifier. The first onFinishInflate inflates the layout and fires onViewChanged.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderClearenceView_
        extends HomeHeaderClearenceView
        implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier
            = new OnViewChangedNotifier();

    public HomeHeaderClearenceView_(Context context) {
        super(context);
        setUp();
    }

    public static HomeHeaderClearenceView build(Context context) {
        HomeHeaderClearenceView_ instance = new HomeHeaderClearenceView_(
                context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a later onFinishInflate call does not inflate the layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_home_index_header_clearence_layout, this);
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderClearenceView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier only while registering, so the listener attaches to this
     * instance alone.
     */
    private void setUp() {
        OnViewChangedNotifier previousNotifier
                = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        clearenceDataLayout
                = (RectangleGridLayout) hasViews
                .findViewById(R.id.clearenceDataLayout);
        // The tip text's layout id is tv_clearence_tips, which differs from the field's name, so
        // renaming either side means keeping this lookup in step.
        tvClearenceTips
                = (TextView) hasViews
                .findViewById(R.id.tv_clearence_tips);
        // bindClicks runs after the lookup because it sets a listener on tvClearenceTips.
        bindClicks();
    }
}
