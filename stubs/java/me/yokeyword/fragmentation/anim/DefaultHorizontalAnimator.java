/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): horizontal slide animations.
 */
package me.yokeyword.fragmentation.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A started fragment slides in from the right over the previous one, which moves left; a pop
 * runs the reverse.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    private static final long DURATION = 300;

    @Override
    public Animation createAnimation(Context context, boolean entering, boolean popping) {
        float from;
        float to;
        if (!popping) {
            from = entering ? 1f : 0f;
            to = entering ? 0f : -0.3f;
        } else {
            from = entering ? -0.3f : 0f;
            to = entering ? 0f : 1f;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
