/*
 * Inflates the get-goods row layout into this view and then fills the parent's view fields from
 * it. The constructor registers this object with its own notifier. The first onFinishInflate call,
 * made by create or by the framework, inflates the layout. It then has the notifier call
 * onViewChanged with a lookup bound to this view, and that call assigns each field. Until then the
 * fields are null.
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

public final class GoodsGetItemView_
        extends GoodsGetItemView
        implements OnViewChangedListener {

    /**
     * Makes only the first onFinishInflate call inflate and look up views; later calls go straight
     * to the parent's onFinishInflate.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GoodsGetItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsGetItemView create(Context context) {
        GoodsGetItemView_ instance = new GoodsGetItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_goods_show_get_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsGetItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The own notifier is made current just long enough to register this object on it, then
        // the earlier one is restored. The registration therefore lands on annotationHelper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field type, so an id missing from the layout leaves the field
        // null and a view of another type throws ClassCastException.
        image = (ImageView) hasViews.findViewById(R.id.icon);
        titleText = (TextView) hasViews.findViewById(R.id.title);
        priceText = (TextView) hasViews.findViewById(R.id.money_shop);
        scPriceText = (TextView) hasViews.findViewById(R.id.money_old);
        oldPriceText = (TextView) hasViews.findViewById(R.id.money_old_tip);
        saleText = (TextView) hasViews.findViewById(R.id.sale);
        priceTagText = (TextView) hasViews.findViewById(R.id.tvYlhPrice);
        priceLayout = hasViews.findViewById(R.id.arlMore);
        saleLayout = hasViews.findViewById(R.id.arlYlhPrice);
    }
}
