/*
 * Builds a LiveHomeNoticeEditedItemView ready for binding. create constructs it and calls
 * onFinishInflate, which inflates the notice layout once and triggers onViewChanged. That callback
 * assigns the title, content and share-icon fields by id. init registers the view with its own
 * notifier and restores the previous notifier afterwards.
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

public final class LiveHomeNoticeEditedItemView_ extends LiveHomeNoticeEditedItemView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LiveHomeNoticeEditedItemView_(Context context) {
        super(context);
        init();
    }

    public static LiveHomeNoticeEditedItemView create(Context context) {
        LiveHomeNoticeEditedItemView_ view = new LiveHomeNoticeEditedItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice if onFinishInflate is called again after
        // create.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_live_notice_home_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveHomeNoticeEditedItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // This view's notifier is in place only for the registration call, then the earlier
        // notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three fields bind uses are assigned here; a missing id leaves its field null, and
        // bind would then throw.
        titleText = (TextView) hasViews.findViewById(R.id.tv_live_notice_title);
        contentText = (TextView) hasViews.findViewById(R.id.tv_live_notice_content);
        shareImage = (ImageView) hasViews.findViewById(R.id.iv_live_notice_share);
    }
}
