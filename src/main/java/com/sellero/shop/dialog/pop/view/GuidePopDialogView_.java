/*
 * Builds the guide menu view in code. create constructs it and calls onFinishInflate, which
 * inflates the bottom guide layout once and notifies onViewChanged. That callback looks up the
 * five text entries and two dividers by id, and only then wires the click listeners.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuidePopDialogView_ extends GuidePopDialogView
        implements OnViewChangedListener {

    /**
     * Keeps the layout inflated at most once, even if onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public GuidePopDialogView_(Context context) {
        super(context);
        initNotifier();
    }

    public static GuidePopDialogView create(Context context) {
        GuidePopDialogView_ view = new GuidePopDialogView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_dialog_bottom_guide_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GuidePopDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The static registration targets whichever notifier is current, so this view's own
        // notifier is swapped in for the call and the previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the inflated layout; a missing one leaves its field null, and
        // setupListeners would then throw.
        cancelText = (TextView) hasViews.findViewById(R.id.tvCancel);
        bdGuideText = (TextView) hasViews.findViewById(R.id.tvBdGuide);
        gdGuideText = (TextView) hasViews.findViewById(R.id.tvGdGuide);
        txGuideText = (TextView) hasViews.findViewById(R.id.tvTxGuide);
        webGuideText = (TextView) hasViews.findViewById(R.id.tvWebGuide);
        // The two dividers are plain Views, toggled together with the entries in bind.
        viewOne = hasViews.findViewById(R.id.viewOne);
        viewTwo = hasViews.findViewById(R.id.viewTwo);

        setupListeners();
    }
}
