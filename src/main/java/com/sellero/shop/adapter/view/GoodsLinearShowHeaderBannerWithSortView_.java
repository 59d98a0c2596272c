/*
 * Inflates the banner-with-sort header layout into this view, assigns the parent's banner, tab and
 * checkbox fields, and then starts the parent's listener setup. The constructor registers this
 * object with a private notifier. The first onFinishInflate inflates the layout and has that
 * notifier call onViewChanged. Listener setup therefore happens once, and only after every field
 * it uses is set.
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

public final class GoodsLinearShowHeaderBannerWithSortView_
        extends GoodsLinearShowHeaderBannerWithSortView
        implements OnViewChangedListener {

    /**
     * Restricts inflation, lookup and listener setup to the first onFinishInflate call.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderBannerWithSortView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsLinearShowHeaderBannerWithSortView create(Context context) {
        GoodsLinearShowHeaderBannerWithSortView_ instance = new GoodsLinearShowHeaderBannerWithSortView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_banner_with_sort_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsLinearShowHeaderBannerWithSortView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this object on annotationHelper by making it current for the call, then puts
        // the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryLayout = (RectangleGridLayout) hasViews.findViewById(R.id.categoryLayout);
        banner = (BGABanner) hasViews.findViewById(R.id.banner_guide);
        // The tabs come from ids named for layouts, e.g. comprehensiveSortView from qbLayout,
        // while the price tab's text and its clickable container are separate views.
        comprehensiveSortView = (TextView) hasViews.findViewById(R.id.qbLayout);
        popularitySortView = (TextView) hasViews.findViewById(R.id.rqLayout);
        salesSortView = (TextView) hasViews.findViewById(R.id.xlLayout);
        priceSortView = (TextView) hasViews.findViewById(R.id.jgTv);
        priceSortLayout = hasViews.findViewById(R.id.jgLayout);
        priceCheckBox = (CheckBox) hasViews.findViewById(R.id.jgCheckBox);
        priceCheckBoxDefault = (CheckBox) hasViews.findViewById(R.id.jgCheckBoxDefault);
        // Must stay after the assignments, since initListeners dereferences the tabs and
        // checkboxes at once, e.g. setSelected on comprehensiveSortView.
        initListeners();
    }
}
