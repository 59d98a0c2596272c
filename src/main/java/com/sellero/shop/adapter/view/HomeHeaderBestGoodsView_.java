/*
 * Subclass of HomeHeaderBestGoodsView that inflates the section layout into itself and assigns
 * tvTitle, tvSubTitle and allContainer. The constructor registers onViewChanged on this view's own
 * notifier. The first onFinishInflate inflates the layout and fires that notifier, so bind must
 * not run before then.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderBestGoodsView_
        extends HomeHeaderBestGoodsView
        implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier
            = new OnViewChangedNotifier();

    public HomeHeaderBestGoodsView_(Context context) {
        super(context);
        setUp();
    }

    public static HomeHeaderBestGoodsView build(Context context) {
        HomeHeaderBestGoodsView_ instance = new HomeHeaderBestGoodsView_(
                context);
        // build triggers inflation right away, so the returned view can be bound immediately.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a repeated onFinishInflate call does not inflate the layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_home_index_header_best_goods_layout, this);
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderBestGoodsView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * The current notifier is swapped in and restored around the registration, so the listener
     * attaches only to this instance's notifier.
     */
    private void setUp() {
        OnViewChangedNotifier previousNotifier
                = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle
                = (TextView) hasViews
                .findViewById(R.id.tvTitle);
        tvSubTitle
                = (TextView) hasViews
                .findViewById(R.id.tvSubTitle);
        // The container is cast to a plain ViewGroup, so any ViewGroup the layout uses under this
        // id is accepted.
        allContainer
                = (ViewGroup) hasViews
                .findViewById(R.id.allContainer);
    }
}
