/*
 * Generated subclass that inflates the shop item layout into itself and assigns the parent's
 * widget fields from it. The constructor registers the view with its own notifier.
 * onFinishInflate, which buildView calls, inflates once and triggers onViewChanged, where each
 * widget is looked up by id.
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

public final class OrderReadyToPayShowShopItemView_ extends OrderReadyToPayShowShopItemView
        implements OnViewChangedListener {

    /**
     * Guards against attaching the layout twice when onFinishInflate is called more than once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier initHelper = new OnViewChangedNotifier();

    public OrderReadyToPayShowShopItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Code-built views get no framework inflate callback, so onFinishInflate is called here before
     * the view is handed out.
     */
    public static OrderReadyToPayShowShopItemView buildView(Context context) {
        OrderReadyToPayShowShopItemView_ view = new OrderReadyToPayShowShopItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_shop_layout, this);
            initHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderReadyToPayShowShopItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier so the registration goes to it, then restores the
        // previous one.
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(initHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the listed id; a field stays null if the layout lacks
        // that id, and bind would then fail on it.
        refundLabel = (TextView) hasViews.findViewById(R.id.tv_price);
        nameText = (TextView) hasViews.findViewById(R.id.goods_name);
        specText = (TextView) hasViews.findViewById(R.id.shopping_points);
        quantityText = (TextView) hasViews.findViewById(R.id.quantity);
        priceText = (TextView) hasViews.findViewById(R.id.goods_fact_price);
        imageView = (ImageView) hasViews.findViewById(R.id.listview_allorder_img);
    }

}
