/*
 * Subclass that inflates the header layout into itself and binds its view fields. build creates an
 * instance and calls onFinishInflate, which inflates the layout once and then has viewNotifier
 * call onViewChanged. That method looks up each view by id, stores it in the parent's fields and
 * then calls setupListeners, so listeners are installed only after every field they use is set.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryListHeaderView_
        extends HomeIndexCategoryListHeaderView
        implements OnViewChangedListener
{
    /**
     * Guards against a second inflation if onFinishInflate runs again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeIndexCategoryListHeaderView_(Context context)
    {
        super(context);
        setupNotifier();
    }

    /**
     * Factory for instances created in code; calling onFinishInflate here does the inflation that
     * XML inflation would otherwise trigger.
     */
    public static HomeIndexCategoryListHeaderView build(Context context)
    {
        HomeIndexCategoryListHeaderView_ viewInstance = new HomeIndexCategoryListHeaderView_(context);
        viewInstance.onFinishInflate();
        return viewInstance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_header_index_category_list_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexCategoryListHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void setupNotifier()
    {
        // Makes this instance's notifier the current one just long enough to register this view on
        // it, then restores the previous notifier so registrations for other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        categoryGrid = (RectangleGridLayout) hasViews.findViewById(R.id.categoryLayout);
        categoryMoreGrid = (RectangleGridLayout) hasViews.findViewById(R.id.categoryMoreLayout);
        allTab = (TextView) hasViews.findViewById(R.id.qbLayout);
        popularTab = (TextView) hasViews.findViewById(R.id.rqLayout);
        salesTab = (TextView) hasViews.findViewById(R.id.xlLayout);
        priceLabel = (TextView) hasViews.findViewById(R.id.jgTv);
        priceContainer = hasViews.findViewById(R.id.jgLayout);
        priceCheckBox = (CheckBox) hasViews.findViewById(R.id.jgCheckBox);
        priceDefaultCheckBox = (CheckBox) hasViews.findViewById(R.id.jgCheckBoxDefault);
        moreCheckBox = (CheckBox) hasViews.findViewById(R.id.cbMore);
        // Runs last, once every field above is assigned.
        setupListeners();
    }
}
