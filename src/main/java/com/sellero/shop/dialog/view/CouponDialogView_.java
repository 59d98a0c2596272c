/*
 * Builds a CouponDialogView from code by inflating view_dialog_coupon_layout into itself, binding
 * four child views into the inherited fields and then calling setClickListeners. The constructor
 * registers the view with its own notifier. onFinishInflate then fires that notifier, which calls
 * onViewChanged.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponDialogView_ extends CouponDialogView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public CouponDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone does not inflate anything, because a view built in code gets no
     * onFinishInflate from an inflater. Use create rather than the bare constructor, or the layout
     * and fields stay empty.
     */
    public static CouponDialogView create(Context context) {
        CouponDialogView_ view_ = new CouponDialogView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation and view lookup to the first call, so a repeated
        // onFinishInflate does not add the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_coupon_layout, this);
            viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return CouponDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Briefly makes viewNotifier_ the static current notifier, so that
     * registerOnViewChangedListener attaches this view to it. It then restores the previous
     * notifier so other views being built are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        remindText =(TextView) hasViews.findViewById(R.id.tvTitle);
        iconImage =(ImageView) hasViews.findViewById(R.id.imgType);
        closeImage =(ImageView)hasViews.findViewById(R.id.iv_dialog_hongbao_close);
        backgroundView= hasViews.findViewById(R.id.btnSure);

        setClickListeners();
    }
}
