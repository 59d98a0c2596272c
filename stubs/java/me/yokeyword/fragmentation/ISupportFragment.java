/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): what a fragment offers to the
 * fragment stack (visibility callbacks, results, back handling).
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment run by a SupportFragmentDelegate.
 */
public interface ISupportFragment {
    /** Launch mode: always add a new fragment. */
    int STANDARD = 0;
    /** Launch mode: reuse the top fragment when it is of the same class. */
    int SINGLETOP = 1;
    /** Launch mode: pop back to a fragment of the same class when there is one. */
    int SINGLETASK = 2;

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    void enqueueAction(Runnable runnable);

    void post(Runnable runnable);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** Called once, just before the fragment is first visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    /** Sets the result the fragment that started this one for a result receives on pop. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Called on a reused SINGLETOP/SINGLETASK fragment with the new fragment's arguments. */
    void onNewBundle(Bundle args);

    void putNewBundle(Bundle newBundle);

    /** Return true when the fragment handled the back press. */
    boolean onBackPressedSupport();
}
