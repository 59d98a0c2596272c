/*
 * Subclass of SubordinateGroupItemView that inflates view_item_group_subordinate_layout into
 * itself and assigns titleText and numsText. init() registers the view with a private notifier
 * during construction. build() then calls onFinishInflate(), which inflates once and triggers
 * onViewChanged to look up both views.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubordinateGroupItemView_ extends SubordinateGroupItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SubordinateGroupItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Use this factory so that both TextViews are assigned before bindData is called.
     */
    public static SubordinateGroupItemView build(Context context) {
        SubordinateGroupItemView_ instance = new SubordinateGroupItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate() call from adding the layout's children again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_item_group_subordinate_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SubordinateGroupItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration targets the current notifier, so this one is swapped in for the call and
        // the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tvTitle and tvNums must be TextViews in the inflated layout.
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        numsText = (TextView) hasViews.findViewById(R.id.tvNums);
    }
}
