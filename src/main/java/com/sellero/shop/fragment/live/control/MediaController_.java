/*
 * Subclass that inflates view_live_control_layout into itself and fills the @ViewById fields of
 * MediaController. Each constructor registers this instance with its own OnViewChangedNotifier.
 * Each static build creates the view and calls onFinishInflate, which inflates once and fires the
 * notifier. The notifier runs onViewChanged to look up the views, and only then does the parent's
 * onFinishInflate bind the controls.
 */
package com.sellero.shop.fragment.live.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaController_ extends MediaController implements OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards inflation so a second onFinishInflate (from XML inflation and then build) does not
     * add the layout twice.
     */
    private boolean viewsInjected_ = false;

    public MediaController_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no inflation callback, so build calls onFinishInflate itself to
     * inject and bind.
     */
    public static MediaController build(Context context) {
        MediaController_ view_ = new MediaController_(context);
        view_.onFinishInflate();
        return view_;
    }

    public MediaController_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MediaController build(Context context, AttributeSet attrs) {
        MediaController_ view_ = new MediaController_(context, attrs);
        view_.onFinishInflate();
        return view_;
    }

    public MediaController_(Context context, boolean controlsVisible, boolean seekBarDisabled) {
        super(context, controlsVisible, seekBarDisabled);
        init_();
    }

    public MediaController_(Context context, boolean controlsVisible) {
        super(context, controlsVisible);
        init_();
    }

    public static MediaController build(Context context, boolean controlsVisible, boolean seekBarDisabled) {
        MediaController_ view_ = new MediaController_(context, controlsVisible, seekBarDisabled);
        view_.onFinishInflate();
        return view_;
    }

    public static MediaController build(Context context, boolean controlsVisible) {
        MediaController_ view_ = new MediaController_(context, controlsVisible);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        if (!viewsInjected_) {
            viewsInjected_ = true;
            inflate(getContext(), R.layout.view_live_control_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return MediaController_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the static current notifier for this instance's own so the registration lands on
        // it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout leaves its field null. MediaController null-checks each of
        // these views before use.
        this.seekBar = ((ProgressBar) finder.findViewById(R.id.seekBar));
        this.mEndTime = ((TextView) finder.findViewById(R.id.mEndTime));
        this.mCurrentTime = ((TextView) finder.findViewById(R.id.mCurrentTime));
        this.startButton = ((ImageView) finder.findViewById(R.id.imgControlStart));
        this.backButton = ((ImageView) finder.findViewById(R.id.imgControlBack));
        this.nextButton = ((ImageView) finder.findViewById(R.id.imgControlNext));
    }

}
