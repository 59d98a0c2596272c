/*
 * Concrete header that inflates the pay result layout into itself and fills the four view fields
 * of its parent class. The constructor registers this object as a listener on its own notifier;
 * build then calls onFinishInflate, which inflates once and notifies that listener, whose
 * onViewChanged looks up each view by id. Create instances through build, since the constructor
 * alone leaves the fields null until onFinishInflate runs.
 */
package com.sellero.shop.fragment.pay.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayResultHeaderView_
    extends PayResultHeaderView
    implements OnViewChangedListener
{

    private boolean viewInflated = false;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public PayResultHeaderView_(Context context) {
        super(context);
        initAnnotations();
    }

    public static PayResultHeaderView build(Context context) {
        PayResultHeaderView_ instance = new PayResultHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a second onFinishInflate call skip inflation, so the layout's children
        // are never added twice.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_header_pay_result_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return PayResultHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Temporarily makes this instance's notifier the current one so the registration lands on
        // it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        stateImage = ((ImageView) finder.findViewById(R.id.image_state));
        payStateText = ((TextView) finder.findViewById(R.id.pay_state));
        orderButton = ((Button) finder.findViewById(R.id.btn_order));
        lookButton = ((Button) finder.findViewById(R.id.btn_look));
    }

}
