/*
 * Holds up to four effect widgets, each created by its getter on first request, and passes an
 * overlay view to the widgets already created.
 */
package com.sellero.shop.live;

import android.view.View;

import com.sellero.shop.live.animator.CarAnimator;
import com.sellero.shop.live.animator.CountdownAdAnimator;
import com.sellero.shop.live.animator.FlowerRainWidget;
import com.sellero.shop.live.animator.ScaleAnimator;
import com.sellero.shop.live.contract.LiveViewController;

public class LiveEffectAnimators {

    private LiveViewController fadeAnimator;
    private LiveViewController slideAnimator;
    private LiveViewController bounceAnimator;
    private LiveViewController spinAnimator;

    public LiveEffectAnimators() {
    }

    /**
     * Reports whether the spin widget has been requested yet without creating it, unlike
     * getSpinAnimator.
     */
    public boolean hasSpinAnimator() {
        return spinAnimator != null;
    }

    public LiveViewController getSpinAnimator() {
        if (spinAnimator == null) {
            // Unlike the other getters, this one takes its widget from
            // CountdownAdAnimator.getInstance() instead of constructing it.
            spinAnimator = CountdownAdAnimator.getInstance();
        }
        return spinAnimator;
    }

    public LiveViewController getSlideAnimator() {
        if (slideAnimator == null) {
            slideAnimator = new ScaleAnimator();
        }
        return slideAnimator;

    }

    public LiveViewController getBounceAnimator() {
        if (bounceAnimator == null) {
            bounceAnimator = new CarAnimator();
        }
        return bounceAnimator;
    }

    public LiveViewController getFadeAnimator() {
        if (fadeAnimator == null) {
            fadeAnimator = new FlowerRainWidget();
        }
        return fadeAnimator;
    }

    /**
     * Widgets not yet created get no view here. A widget created by a getter afterwards needs
     * another attachView call to receive it.
     */
    public void attachView(View withView) {

        if (slideAnimator != null) {
            slideAnimator.setOverlayView(withView);
        }


        if (bounceAnimator != null) {
            bounceAnimator.setOverlayView(withView);
        }

        if (fadeAnimator != null) {
            fadeAnimator.setOverlayView(withView);
        }

        if (spinAnimator != null) {
            spinAnimator.setOverlayView(withView);
        }
    }
}
