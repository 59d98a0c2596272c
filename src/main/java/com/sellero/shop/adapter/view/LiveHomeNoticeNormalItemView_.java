/*
 * Builds the notice row in a fixed order. build() runs the constructor and then calls
 * onFinishInflate, which inflates the layout once and passes a view lookup to the notifier. The
 * notifier then calls onViewChanged, which fills the parent's fields by resource id. The
 * constructor must register this object with the notifier before inflation happens, so the order
 * is constructor, then onFinishInflate, then bind().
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

public final class LiveHomeNoticeNormalItemView_ extends LiveHomeNoticeNormalItemView implements OnViewChangedListener {

    /**
     * onFinishInflate runs once from build() and may also be called by the framework, so this flag
     * makes sure the layout is inflated only once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LiveHomeNoticeNormalItemView_(Context context) {
        super(context);
        initViewBinding();
    }

    /**
     * Create rows with this method rather than the bare constructor, because the constructor alone
     * never inflates the layout and leaves every view field null.
     */
    public static LiveHomeNoticeNormalItemView build(Context context) {
        LiveHomeNoticeNormalItemView_ instance = new LiveHomeNoticeNormalItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_live_notice_home_default_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveHomeNoticeNormalItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initViewBinding() {
        // This swaps in this row's notifier so the static register call attaches the listener to
        // it. It then puts back the previous notifier, leaving other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is read by id from the inflated tree, and the view field names differ from
        // the layout ids.
        title = (TextView) hasViews.findViewById(R.id.tv_live_notice_title);
        content = (TextView) hasViews.findViewById(R.id.tv_live_notice_content);
        phone = (TextView) hasViews.findViewById(R.id.tv_live_notice_phone_num);
        phoneIcon = (ImageView) hasViews.findViewById(R.id.iv_live_notice_phone);
    }

}
