/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): the animations fragments run when
 * they are started and popped.
 */
package me.yokeyword.fragmentation.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Enter/exit animations for a started fragment and pop-enter/pop-exit animations for a pop, as
 * anim resource ids; 0 means no animation.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    /**
     * The animation of a fragment that enters (or leaves) because of a start (or of a pop), or
     * null for none.
     */
    public Animation createAnimation(Context context, boolean entering, boolean popping) {
        int id = popping ? (entering ? popEnter : popExit) : (entering ? enter : exit);
        return id == 0 ? null : AnimationUtils.loadAnimation(context, id);
    }
}
