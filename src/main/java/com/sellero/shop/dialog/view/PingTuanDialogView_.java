/*
 * Subclass of PingTuanDialogView that inflates the kaituan_dialog layout into itself and assigns
 * descText, closeImage and shareButton from their ids. build() constructs and inflates in one
 * call; the notifier registered in init calls onViewChanged during that inflation, which then runs
 * setupClickListeners.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PingTuanDialogView_ extends PingTuanDialogView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public static PingTuanDialogView build(Context context) {
        PingTuanDialogView_ view = new PingTuanDialogView_(context);
        view.onFinishInflate();
        return view;
    }

    public PingTuanDialogView_(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        // Guarded so that repeated onFinishInflate calls inflate and bind only once.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.kaituan_dialog, this);
            this.viewHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return PingTuanDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Restoring the previous notifier keeps this registration confined to viewHolder.
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.descText = (TextView) hasViews.findViewById(R.id.kaituan_desc);
        this.closeImage = (ImageView) hasViews.findViewById(R.id.close_ptdialog);
        this.shareButton = (ImageButton) hasViews.findViewById(R.id.share_liji);
        // Called last, since the listeners it attaches need closeImage and shareButton already
        // assigned.
        setupClickListeners();
    }
}
