/*
 * Subclass that inflates the status row's layout into itself, fills its two TextView fields from
 * that layout and moves bind calls onto the UI thread. create builds the view and triggers
 * inflation at once, and the view change notifier then assigns the fields through onViewChanged.
 */
package com.sellero.shop.fragment.order.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.OrderWLDataBean;

import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailWaitReceiveStatusView_
        extends OrderDetailWaitReceiveStatusView
        implements OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public OrderDetailWaitReceiveStatusView_(Context context) {
        super(context);
        setUpHelper();
    }

    public static OrderDetailWaitReceiveStatusView create(Context context) {
        OrderDetailWaitReceiveStatusView_ view = new OrderDetailWaitReceiveStatusView_(context);
        // A view built in code gets no inflation callback from a layout parser, so create calls
        // onFinishInflate itself to load the layout and look up the text views.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a later onFinishInflate from inflating the layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_order_detail_wait_receive_status_layout, this);
            viewHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderDetailWaitReceiveStatusView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void setUpHelper() {
        // Registration goes to whichever notifier is current, so this view's notifier is swapped
        // in only for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        statusText = (TextView) hasViews.findViewById(R.id.tvWLStatus);
        timeText = (TextView) hasViews.findViewById(R.id.tvWLTime);
    }

    @Override
    public void bind(final OrderWLDataBean itemData) {
        // Posts the parent's bind with no delay, so bind can be called from a background load
        // callback; the views update later, not before bind returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderDetailWaitReceiveStatusView_.super.bind(itemData);
            }
        }, 0L);
    }


}
