/*
 * Inflates the input_pwd layout into an InputDialogView once, then wires its six child views. The
 * constructor registers this object on its own notifier. onFinishInflate inflates the layout, then
 * fires that notifier, whose callback onViewChanged finds each view by id, stores it in the
 * parent's fields and then calls bindListeners. build runs both steps, so a view it returns
 * already has its fields set.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputDialogView_
    extends InputDialogView
    implements OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call skips both the inflation and the view
     * lookups.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputDialogView_(Context context) {
        super(context);
        init_();
    }

    public static InputDialogView build(Context context) {
        InputDialogView_ instance = new InputDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.input_pwd, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return InputDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches to it, then
        // restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.white_coin_send));
        passwordInput = ((EditText) hasViews.findViewById(R.id.edtTxtVerify));
        closeButton = ((ImageView) hasViews.findViewById(R.id.close_paypsw_d));
        totalPointsText = ((TextView) hasViews.findViewById(R.id.white_points_text));
        warningText = ((TextView) hasViews.findViewById(R.id.white_points_text_tips));
        rechargeLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.to_pay));
        // Runs only after all six fields have been assigned.
        bindListeners();
    }

}
