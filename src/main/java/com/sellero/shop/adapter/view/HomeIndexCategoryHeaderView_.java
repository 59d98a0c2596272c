/*
 * Inflates the category grid layout into this view and assigns its single grid view to the
 * inherited field. The constructor registers this instance with a private notifier. newInstance
 * then calls onFinishInflate, which inflates the layout once and fires the notifier so that
 * onViewChanged can run. No setup method runs after this, so the grid stays empty until bind is
 * called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryHeaderView_
    extends HomeIndexCategoryHeaderView
    implements OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeIndexCategoryHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Instances should come from here so that inflation and view lookup take place before bind is
     * used.
     */
    public static HomeIndexCategoryHeaderView newInstance(Context context) {
        HomeIndexCategoryHeaderView_ instance = new HomeIndexCategoryHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_header_home_index_category_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexCategoryHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is current only while this view registers, and the previous one is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the grid is assigned here. bind dereferences it, so bind must not run before this.
        categoryLayout = ((RectangleGridLayout) hasViews.findViewById(R.id.categoryLayout));
    }

}
