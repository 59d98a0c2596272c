/*
 * Generated subclass that creates the item adapter, inflates the shop-name layout once, binds the
 * widget fields, and then attaches the adapter to the item list. The adapter is created in the
 * constructor, so it exists by the time onViewChanged calls bindAdapter.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayShopItemAdapter_;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayShowShopNameView_ extends OrderReadyToPayShowShopNameView
        implements OnViewChangedListener {

    /**
     * Guards against attaching the layout twice when onFinishInflate is called more than once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier initHelper = new OnViewChangedNotifier();

    public OrderReadyToPayShowShopNameView_(Context context) {
        super(context);
        init();
    }

    /**
     * Code-built views get no framework inflate callback, so onFinishInflate is called here before
     * returning.
     */
    public static OrderReadyToPayShowShopNameView buildView(Context context) {
        OrderReadyToPayShowShopNameView_ view = new OrderReadyToPayShowShopNameView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_shop_name_layout, this);
            initHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderReadyToPayShowShopNameView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier so the registration goes to it, then restores the
        // previous one.
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(initHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before inflation, so bindAdapter never receives a null adapter.
        adapter = OrderReadyToPayShopItemAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        storeNameText = (TextView) hasViews.findViewById(R.id.shop);
        logoView = (ImageView) hasViews.findViewById(R.id.iv_store_logo);
        itemsLayout = (AdapterLinearLayout) hasViews.findViewById(R.id.shop_name_item_layout);
        // Must follow the itemsLayout lookup above; called earlier, it would set the adapter on a
        // null layout.
        bindAdapter();
    }

}
