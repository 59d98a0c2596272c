/*
 * Subclass that inflates view_home_index_header_assayer_list_layout into itself, assigns every
 * view field of HomeHeaderAssayerListView by id, then attaches the allTitleView click handler.
 * build creates the instance and calls onFinishInflate itself. The inflated flag keeps a later
 * call from inflating the layout a second time, while super.onFinishInflate still runs on each
 * call.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderAssayerListView_
    extends HomeHeaderAssayerListView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderAssayerListView_(Context context) {
        super(context);
        init();
    }

    public static HomeHeaderAssayerListView build(Context context) {
        HomeHeaderAssayerListView_ instance = new HomeHeaderAssayerListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_assayer_list_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderAssayerListView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in this instance's notifier makes the registration below land on it. Restoring
        // the previous one leaves any enclosing view's notifier as it was, and notifyViewChanged
        // in onFinishInflate then reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids differ from the field names, e.g. titleImage comes from R.id.imgTitle and
        // jdsGrid from R.id.jdsPersionData; allTitleView is kept as a plain View.
        allTitleView = hasViews.findViewById(R.id.allTitle);
        titleImage = ((ImageView) hasViews.findViewById(R.id.imgTitle));
        leftTopImage = ((ImageView) hasViews.findViewById(R.id.imgJdsLeftTop));
        rightTopImage = ((ImageView) hasViews.findViewById(R.id.imgJdsRightTop));
        leftBottomImage = ((ImageView) hasViews.findViewById(R.id.imgJdsLeftBottom));
        rightBottomImage = ((ImageView) hasViews.findViewById(R.id.imgJdsRightBottom));
        jdsGrid = ((RectangleGridLayout) hasViews.findViewById(R.id.jdsPersionData));
        leftTopTitle = ((TextView) hasViews.findViewById(R.id.tvJDSLeftTopTitle));
        leftTopPrice = ((TextView) hasViews.findViewById(R.id.tvJDSLeftTopPrice));
        leftTopOldPrice = ((TextView) hasViews.findViewById(R.id.tvJDSLeftTopOldPrice));
        rightTopTitle = ((TextView) hasViews.findViewById(R.id.tvJDSRightTopTitle));
        rightTopPrice = ((TextView) hasViews.findViewById(R.id.tvJDSRightTopPrice));
        rightTopOldPrice = ((TextView) hasViews.findViewById(R.id.tvJDSRightTopOldPrice));
        leftBottomTitle = ((TextView) hasViews.findViewById(R.id.tvJDSLeftBottomTitle));
        leftBottomPrice = ((TextView) hasViews.findViewById(R.id.tvJDSLeftBottomPrice));
        leftBottomOldPrice = ((TextView) hasViews.findViewById(R.id.tvJDSLeftBottomOldPrice));
        rightBottomTitle = ((TextView) hasViews.findViewById(R.id.tvJDSRightBottomTitle));
        rightBottomPrice = ((TextView) hasViews.findViewById(R.id.tvJDSRightBottomPrice));
        rightBottomOldPrice = ((TextView) hasViews.findViewById(R.id.tvJDSRightBottomOldPrice));
        // setupClickListeners uses allTitleView, so it runs only after all lookups; without an
        // allTitle id in the layout the field would be null and this call would throw.
        setupClickListeners();
    }

}
