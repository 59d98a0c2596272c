/*
 * Subclass of ProxyDialogView that inflates view_dialog_proxy_layout into itself, assigns the
 * eight widget fields from their ids and then calls setupClickListeners. build() creates the view
 * and inflates it at once, since the fields stay null until onFinishInflate. The view registers
 * with its own notifier in init, so only this instance's inflation triggers onViewChanged.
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

public final class ProxyDialogView_ extends ProxyDialogView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public static ProxyDialogView build(Context context) {
        ProxyDialogView_ view = new ProxyDialogView_(context);
        view.onFinishInflate();
        return view;
    }

    public ProxyDialogView_(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps later onFinishInflate calls from inflating the layout again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.view_dialog_proxy_layout, this);
            this.viewHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProxyDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.headerImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        this.closeImage = (ImageView) hasViews.findViewById(R.id.imgClose);
        // contentView, cancelButton and sureButton are typed as plain View, so no cast is needed;
        // only their backgrounds and listeners are used.
        this.contentView = hasViews.findViewById(R.id.arlContent);
        this.cancelButton = hasViews.findViewById(R.id.btnCancel);
        this.sureButton = hasViews.findViewById(R.id.btnSure);
        this.titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        this.subTitleText = (TextView) hasViews.findViewById(R.id.tvSubTitle);
        this.telNameText = (TextView) hasViews.findViewById(R.id.tvTelName);
        // Must follow the assignments, since it sets backgrounds and listeners on these fields.
        setupClickListeners();
    }
}
