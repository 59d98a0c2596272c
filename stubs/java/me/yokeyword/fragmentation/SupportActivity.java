/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): the activity that hosts a fragment
 * stack and routes back presses through it.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * AppCompatActivity with a fragment stack in its support FragmentManager. Back goes first to the
 * shown fragments (deepest first, then their parents); when none handles it, the top fragment is
 * popped, or the activity finishes at the root.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /**
     * Loads the first fragment into the container (with a back stack entry).
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Transactions.loadRoot(getSupportFragmentManager(), containerId, toFragment, true);
    }

    /**
     * Starts the fragment above the top fragment.
     */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        Transactions.start(getSupportFragmentManager(), getTopFragment(), toFragment, launchMode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            start(toFragment);
        } else {
            Transactions.startWithPop(getSupportFragmentManager(), top, toFragment);
        }
    }

    /**
     * Pops the top fragment; the root stays.
     */
    public void pop() {
        Transactions.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        Transactions.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment,
                afterPopTransactionRunnable);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * The animator fragments use unless they set their own; none by default.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        ISupportFragment fragment = SupportHelper.getActiveFragment(getSupportFragmentManager());
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        onBackPressedSupport();
    }

    /**
     * Back that no fragment handled: pops the top fragment, or finishes at the root.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
