/*
 * Inflates view_item_cashier_center_detail_layout into a CashierCenterDetailItemView and maps its
 * five text fields to the matching tv_detail_* children. The constructor registers this view as
 * listener of its own notifier. onFinishInflate inflates once and then triggers the look-ups.
 * build gives a ready instance for code that creates the view directly.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierCenterDetailItemView_
    extends CashierCenterDetailItemView
    implements OnViewChangedListener
{

    /**
     * Keeps inflation to a single pass even when onFinishInflate is called both by build and by
     * later code.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierCenterDetailItemView_(Context context) {
        super(context);
        init_();
    }

    public static CashierCenterDetailItemView build(Context context) {
        CashierCenterDetailItemView_ instance = new CashierCenterDetailItemView_(context);
        // Calling onFinishInflate here means the five text fields are set before build returns, so
        // bind can follow at once.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_cashier_center_detail_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return CashierCenterDetailItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap directs the registration to this view's notifier. Restoring the previous one
        // afterwards leaves other listeners' registrations where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        // Each field takes the child of the same role. Swapping two ids here would show, say,
        // money in the points line without any error.
        typeText = (TextView) bus.findViewById(R.id.tv_detail_type);
        telText = (TextView) bus.findViewById(R.id.tv_detail_tel);
        timeText = (TextView) bus.findViewById(R.id.tv_detail_time);
        moneyText = (TextView) bus.findViewById(R.id.tv_detail_money);
        pointsText = (TextView) bus.findViewById(R.id.tv_detail_points);
    }

}
