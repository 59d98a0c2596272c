/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment transactions behind
 * loadRootFragment, start, pop and popTo.
 */
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment stack operations on a support FragmentManager. Every added fragment gets a unique tag,
 * which also names its back stack entry.
 */
final class Transactions {
    private static final String TAG = "Fragmentation";
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Transactions() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static String newTag(Fragment fragment) {
        return fragment.getClass().getName() + "#" + SEQUENCE.incrementAndGet();
    }

    /**
     * Adds the fragment to the container and hides the pages shown there, as start does.
     */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        String tag = newTag(fragment);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        hideShown(fm, ft, containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            ft.add(containerId, fragment, newTag(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the other (all other shown ones when hide is null).
     */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        Fragment shown = (Fragment) show;
        FragmentTransaction ft = fm.beginTransaction().show(shown);
        if (hide != null) {
            if (hide != show) {
                ft.hide((Fragment) hide);
            }
        } else {
            hideShown(fm, ft, shown.getId(), shown);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides, in the transaction, the fragments shown in the container, but "except".
     */
    private static void hideShown(FragmentManager fm, FragmentTransaction ft, int containerId, Fragment except) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment != except && fragment.isAdded() && !fragment.isHidden()
                        && fragment.getId() == containerId) {
                    ft.hide(fragment);
                }
            }
        }
    }

    /**
     * Adds the fragment above "from" (in from's container) and hides "from"; SINGLETOP and
     * SINGLETASK reuse an existing fragment of the same class instead.
     */
    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int launchMode) {
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = launchMode == ISupportFragment.SINGLETOP
                    ? SupportHelper.getTopFragment(fm)
                    : SupportHelper.findFragment(fm, to.getClass());
            if (existing != null && existing.getClass() == to.getClass() && existing != to) {
                if (launchMode == ISupportFragment.SINGLETASK) {
                    popToFragment(fm, (Fragment) existing, false);
                }
                existing.onNewBundle(to.getSupportDelegate().newBundleOrArguments());
                return;
            }
        }
        if (from == null || fm == null) {
            Log.w(TAG, "start(" + to + ") without a fragment to start from, or from a page that has left");
            return;
        }
        Fragment fromFragment = (Fragment) from;
        String tag = newTag(toFragment);
        FragmentTransaction ft = fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(fromFragment.getId(), toFragment, tag);
        if (fromFragment.isAdded()) {
            ft.hide(fromFragment);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Starts "to" in place of "from": from leaves the stack and to takes its place. Queued as the
     * library queues it, after a pop asked for just before; when that pop took "from", the page
     * then on top gives way.
     */
    static void startWithPop(final FragmentManager fm, final ISupportFragment from, final ISupportFragment to) {
        post(new Runnable() {
            @Override
            public void run() {
                popAndStart(fm, ((Fragment) from).isAdded() ? from : SupportHelper.getTopFragment(fm), to);
            }
        });
    }

    private static void popAndStart(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        Fragment fromFragment = (Fragment) from;
        Fragment toFragment = (Fragment) to;
        String tag = newTag(toFragment);
        int index = SupportHelper.entryIndex(fm, fromFragment);
        ISupportFragment below = SupportHelper.getPreFragment(fromFragment);
        boolean topEntry = index >= 0 && index == fm.getBackStackEntryCount() - 1;
        if (topEntry) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(fromFragment.getId(), toFragment, tag);
        if (!topEntry) {
            ft.remove(fromFragment);
        } else if (below != null) {
            ft.hide((Fragment) below);
        }
        if (index >= 0) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static void replace(FragmentManager fm, ISupportFragment from, ISupportFragment to, boolean addToBackStack) {
        Fragment toFragment = (Fragment) to;
        String tag = newTag(toFragment);
        FragmentTransaction ft = fm.beginTransaction()
                .replace(((Fragment) from).getId(), toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the top back stack entry; the last (root) entry stays.
     */
    static void pop(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
    }

    /**
     * Pops back to the topmost fragment that is an instance of the class, and it too when
     * includeTarget; then runs afterPop.
     */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget, final Runnable afterPop) {
        if (fm == null) {
            return;
        }
        Fragment target = null;
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0 && target == null; i--) {
            Fragment fragment = SupportHelper.entryFragment(fm, i);
            if (targetClass.isInstance(fragment)) {
                target = fragment;
            }
        }
        if (target == null) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (int i = fragments.size() - 1; i >= 0 && target == null; i--) {
                    if (targetClass.isInstance(fragments.get(i)) && fragments.get(i).isAdded()) {
                        target = fragments.get(i);
                    }
                }
            }
        }
        if (target == null) {
            Log.w(TAG, "popTo: no " + targetClass.getName() + " in the stack");
            return;
        }
        popToFragment(fm, target, includeTarget);
        if (afterPop != null) {
            post(afterPop);
        }
    }

    private static void popToFragment(FragmentManager fm, Fragment target, boolean includeTarget) {
        int index = SupportHelper.entryIndex(fm, target);
        if (index >= 0) {
            fm.popBackStack(fm.getBackStackEntryAt(index).getId(),
                    includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else {
            // Not in the back stack (a root or tab): everything above it goes.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (includeTarget) {
                fm.beginTransaction().remove(target).commitAllowingStateLoss();
            }
        }
    }
}
