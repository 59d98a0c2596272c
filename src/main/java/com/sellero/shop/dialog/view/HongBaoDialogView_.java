/*
 * Builds a HongBaoDialogView whose layout is inflated once, in onFinishInflate. The notifier then
 * looks up the header image, the open and close buttons and the message text by id, and calls
 * bindClicks. create() runs that inflation, so a view built through the constructor alone has null
 * fields until onFinishInflate is called.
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

public final class HongBaoDialogView_
    extends HongBaoDialogView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public HongBaoDialogView_(Context context) {
        super(context);
        init_();
    }

    public static HongBaoDialogView create(Context context) {
        HongBaoDialogView_ instance = new HongBaoDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated onFinishInflate calls skip inflation and rebinding.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_dialog_hongbao_layout, this);
            viewChangedNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return HongBaoDialogView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier only, then restores whatever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerImage = ((ImageView) hasViews.findViewById(R.id.iv_dialog_hongbao_header));
        openButton = ((ImageView) hasViews.findViewById(R.id.iv_dialog_hongbao_open));
        closeButton = ((ImageView) hasViews.findViewById(R.id.iv_dialog_hongbao_close));
        messageText = ((TextView) hasViews.findViewById(R.id.tv_dialog_hongbao));
        // The click handlers need the buttons, so they are attached only after all four fields are
        // set.
        bindClicks();
    }

}
