/*
 * Subclass of RedPckRecordItemView that inflates receive_record_item into itself and points the
 * three TextView fields at its views. init() in the constructor registers the view with its own
 * notifier. build() then calls onFinishInflate(), which inflates once and fires the notifier so
 * onViewChanged can fill the fields.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RedPckRecordItemView_ extends RedPckRecordItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RedPckRecordItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Only build() produces a usable instance, because it triggers inflation and field assignment
     * right after construction.
     */
    public static RedPckRecordItemView build(Context context) {
        RedPckRecordItemView_ instance = new RedPckRecordItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag guards against inflating twice if onFinishInflate() is called again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.receive_record_item, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RedPckRecordItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The current notifier is swapped out only while registering, then put back, so any
        // enclosing notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids differ: nickname maps to text, points to tvNums and time to tvTime.
        // A change to the layout ids must be mirrored here.
        nicknameText = (TextView) hasViews.findViewById(R.id.text);
        pointsText = (TextView) hasViews.findViewById(R.id.tvNums);
        timeText = (TextView) hasViews.findViewById(R.id.tvTime);
    }
}
