/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): looks fragments up in a
 * FragmentManager's stack.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Finds the top fragment, the fragment below a fragment, and fragments by class. The stack is
 * the manager's back stack (each entry named by its fragment's tag); fragments added without a
 * back stack entry (roots, tabs) come below it.
 */
public class SupportHelper {
    private SupportHelper() {
    }

    /**
     * The top fragment of the back stack, else the last shown fragment added without one.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            Fragment fragment = entryFragment(fragmentManager, i);
            if (fragment instanceof ISupportFragment) {
                return (ISupportFragment) fragment;
            }
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return null;
        }
        ISupportFragment hiddenTop = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                if (!fragment.isHidden()) {
                    return (ISupportFragment) fragment;
                }
                if (hiddenTop == null) {
                    hiddenTop = (ISupportFragment) fragment;
                }
            }
        }
        return hiddenTop;
    }

    /**
     * The fragment below this one in its manager's back stack, or null.
     */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        int index = entryIndex(fragmentManager, fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment below = entryFragment(fragmentManager, i);
            if (below instanceof ISupportFragment) {
                return (ISupportFragment) below;
            }
        }
        return null;
    }

    /**
     * The topmost fragment of exactly this class in the manager, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        if (fragmentManager == null) {
            return null;
        }
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            Fragment fragment = entryFragment(fragmentManager, i);
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.getClass() == fragmentClass) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }

    /**
     * The deepest shown fragment: the top fragment, then the top of its children, and so on.
     */
    static ISupportFragment getActiveFragment(FragmentManager fragmentManager) {
        ISupportFragment top = getTopFragment(fragmentManager);
        if (top == null) {
            return null;
        }
        Fragment fragment = (Fragment) top;
        if (fragment.isAdded()) {
            ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return top;
    }

    static Fragment entryFragment(FragmentManager fragmentManager, int index) {
        String name = fragmentManager.getBackStackEntryAt(index).getName();
        return name == null ? null : fragmentManager.findFragmentByTag(name);
    }

    /**
     * Index of the fragment's back stack entry, or -1.
     */
    static int entryIndex(FragmentManager fragmentManager, Fragment fragment) {
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (entryFragment(fragmentManager, i) == fragment) {
                return i;
            }
        }
        return -1;
    }
}
