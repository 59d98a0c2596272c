/*
 * Subclass that builds the refund row. The constructor registers the row for view injection.
 * onFinishInflate inflates the layout once and triggers onViewChanged, which assigns each field
 * from its view id and then calls onViewsReady. create is the way to build the row in code,
 * because it runs onFinishInflate itself. bind must not be called before that step, since every
 * view field is still null until then.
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

public final class OrderRefundView_ extends OrderRefundView implements OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public OrderRefundView_(Context context) {
        super(context);
        initInjection();
    }

    public static OrderRefundView create(Context context) {
        OrderRefundView_ variable = new OrderRefundView_(context);
        variable.onFinishInflate();
        return variable;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_order_refund_layout, this);
            holder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderRefundView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // holder is installed only while registering, so the listener attaches to this row's own
        // notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stateText = ((TextView) hasViews.findViewById(R.id.tvState));
        titleText = ((TextView) hasViews.findViewById(R.id.title));
        descText = ((TextView) hasViews.findViewById(R.id.desc));
        priceText = ((TextView) hasViews.findViewById(R.id.price));
        numsText = ((TextView) hasViews.findViewById(R.id.nums));
        freightText = ((TextView) hasViews.findViewById(R.id.wlPrice));
        remoteFreightText = ((TextView) hasViews.findViewById(R.id.wlFarPrice));
        couponText = ((TextView) hasViews.findViewById(R.id.yhqPrice));
        contactText = ((TextView) hasViews.findViewById(R.id.contact));
        totalPriceText = ((TextView) hasViews.findViewById(R.id.totalPrice));
        totalNumsText = ((TextView) hasViews.findViewById(R.id.totalNums));
        orderNoText = ((TextView) hasViews.findViewById(R.id.dingdan));
        iconImage = ((ImageView) hasViews.findViewById(R.id.img_icon));
        // Called only after every view field has been assigned.
        onViewsReady();
    }
}
