/*
 * Inflates the sort-header layout into this view, assigns its nine child views to the inherited
 * fields, and then runs setUpListeners(). The constructor registers this instance with a private
 * notifier. newInstance then calls onFinishInflate(), which inflates once and fires that notifier,
 * and that leads to onViewChanged(). The order matters because setUpListeners dereferences every
 * field.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryAndBannerWithSortHeaderView_
        extends HomeIndexCategoryAndBannerWithSortHeaderView
        implements OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeIndexCategoryAndBannerWithSortHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static HomeIndexCategoryAndBannerWithSortHeaderView newInstance(Context context) {
        HomeIndexCategoryAndBannerWithSortHeaderView_ instance = new HomeIndexCategoryAndBannerWithSortHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice and re-running setUpListeners when
        // onFinishInflate is called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_header_home_index_category_and_banner_with_sort_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexCategoryAndBannerWithSortHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is made current only while this view registers itself, and the
        // previous one is restored right away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryLayout = ((RectangleGridLayout) hasViews.findViewById(R.id.categoryLayout));
        // The banner's layout id differs from the field name, so it is looked up by its own id.
        bannerGuide = ((BGABanner) hasViews.findViewById(R.id.banner_guide));
        qbLayout = ((TextView) hasViews.findViewById(R.id.qbLayout));
        rqLayout = ((TextView) hasViews.findViewById(R.id.rqLayout));
        xlLayout = ((TextView) hasViews.findViewById(R.id.xlLayout));
        jgTv = ((TextView) hasViews.findViewById(R.id.jgTv));
        jgLayout = hasViews.findViewById(R.id.jgLayout);
        jgCheckBox = ((CheckBox) hasViews.findViewById(R.id.jgCheckBox));
        jgCheckBoxDefault = ((CheckBox) hasViews.findViewById(R.id.jgCheckBoxDefault));
        // Called last, so that every view used to attach the banner adapter and the tab listeners
        // is already assigned.
        setUpListeners();
    }

}
