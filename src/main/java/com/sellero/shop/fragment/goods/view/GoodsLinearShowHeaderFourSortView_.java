/*
 * Concrete subclass of GoodsLinearShowHeaderFourSortView that inflates its sort layout into
 * itself, binds the six views by id, and then attaches their listeners through initListeners.
 * Construction registers this view on a private notifier. onFinishInflate inflates once and fires
 * that notifier, which runs onViewChanged.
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

public final class GoodsLinearShowHeaderFourSortView_ extends GoodsLinearShowHeaderFourSortView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderFourSortView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static GoodsLinearShowHeaderFourSortView create(Context context) {
        GoodsLinearShowHeaderFourSortView_ view_ = new GoodsLinearShowHeaderFourSortView_(context);
        // The view is made in code, so inflation and binding are triggered here instead of by an
        // XML inflater.
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called more
        // than once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_sort_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsLinearShowHeaderFourSortView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Makes this view's notifier current only while registering, so the static register call
        // attaches the listener to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        comprehensiveTv = (TextView) hasViews.findViewById(R.id.qbLayout);
        viewTv = (TextView) hasViews.findViewById(R.id.rqLayout);
        salesTv = (TextView) hasViews.findViewById(R.id.xlLayout);
        priceTv = (TextView) hasViews.findViewById(R.id.jgTv);
        priceLayout = hasViews.findViewById(R.id.jgLayout);
        priceCheckBox = (CheckBox) hasViews.findViewById(R.id.jgCheckBox);
        // Listeners are attached only after every field is assigned, since each click handler
        // touches several of the six views.
        initListeners();
    }
}
