/*
 * Concrete subclass used to create the goods header. The constructor registers it with its own
 * OnViewChangedNotifier. newInstance then calls onFinishInflate, which inflates the layout into
 * this view and notifies the listener. onViewChanged binds the inherited view fields by id and
 * calls initListeners. Using only the constructor leaves the layout uninflated and no listeners
 * attached.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderSearchWithSortView_ extends GoodsLinearShowHeaderSearchWithSortView
    implements OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderSearchWithSortView_(Context context) {
        super(context);
        init();
    }

    /**
     * Calls onFinishInflate itself because a view built in code, not from XML, never receives that
     * callback.
     */
    public static GoodsLinearShowHeaderSearchWithSortView newInstance(Context context) {
        GoodsLinearShowHeaderSearchWithSortView_ element$ = new GoodsLinearShowHeaderSearchWithSortView_(context);
        element$.onFinishInflate();
        return element$;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated call from inflating the layout a second time and binding the
        // listeners again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_search_with_sort_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsLinearShowHeaderSearchWithSortView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps this view's notifier in as the current one so the registration below attaches to
        // it, then restores the previous notifier.
        OnViewChangedNotifier notifier$ = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(notifier$);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        comprehensiveTab = ((TextView) hasViews.findViewById(R.id.qbLayout));
        viewTab = ((TextView) hasViews.findViewById(R.id.rqLayout));
        saleTab = ((TextView) hasViews.findViewById(R.id.xlLayout));
        priceTab = ((TextView) hasViews.findViewById(R.id.jgTv));
        priceLayout = hasViews.findViewById(R.id.jgLayout);
        searchLayout = hasViews.findViewById(R.id.category_search);
        priceCheckBox = ((CheckBox) hasViews.findViewById(R.id.jgCheckBox));
        initListeners();
    }

}
