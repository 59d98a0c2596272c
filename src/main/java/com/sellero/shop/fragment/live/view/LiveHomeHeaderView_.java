/*
 * Binds the header to its layout. The constructor registers this object as the listener on its own
 * notifier. onFinishInflate inflates the layout once and asks that notifier to call onViewChanged.
 * onViewChanged assigns every view field by id and then runs setupViews. createInstance calls
 * onFinishInflate directly, so instances built in code are fully bound before use.
 */
package com.sellero.shop.fragment.live.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveHomeHeaderView_
        extends LiveHomeHeaderView
        implements OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once, even if onFinishInflate runs more than once.
     */
    private boolean viewsInjected = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LiveHomeHeaderView_(Context context) {
        super(context);
        initAnnotations();
    }

    private void initAnnotations() {
        // Temporarily installs this instance's notifier so that the static registration lands on
        // it, then restores whatever was installed before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LiveHomeHeaderView createInstance(Context context) {
        LiveHomeHeaderView_ instance = new LiveHomeHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewsInjected) {
            viewsInjected = true;
            inflate(getContext(), R.layout.view_header_live_home_layout, this);
            // The lookup delegates to this view's own findViewById, so ids resolve within the
            // inflated header.
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveHomeHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchView = (TextView) hasViews.findViewById(R.id.tvSearch);
        addressText = (TextView) hasViews.findViewById(R.id.tvAddress);
        filterText = (TextView) hasViews.findViewById(R.id.tvFilter);
        banner = (BGABanner) hasViews.findViewById(R.id.banner_guide);
        addressLayout = hasViews.findViewById(R.id.addressLayout);
        filterLayout = hasViews.findViewById(R.id.filterLayout);
        addressCheckBox = (CheckBox) hasViews.findViewById(R.id.addressCheckBox);
        filterCheckBox = (CheckBox) hasViews.findViewById(R.id.filterCheckBox);
        noticeTipsText = (TextView) hasViews.findViewById(R.id.tvNoticeTips);
        noticeMoreText = (TextView) hasViews.findViewById(R.id.tvNoticeMore);
        itemLayout = (AutoLinearLayout) hasViews.findViewById(R.id.ll_item);
        allNoticeLayout = (AutoLinearLayout) hasViews.findViewById(R.id.allNotice);
        noticeFlipper = (ViewFlipper) hasViews.findViewById(R.id.viewFlipper);
        // Called only after all fields are assigned, because setupViews dereferences them.
        setupViews();
    }

}
