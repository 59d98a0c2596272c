/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): the work behind an ISupportFragment
 * (visibility callbacks, results, navigation), which the fragment forwards its calls to.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Tracks when its fragment is visible to the user (resumed, shown, visible hint set, parent
 * visible) and calls onLazyInitView (once per view) and onSupportVisible/onSupportInvisible on
 * each change; delivers fragment results on pop; runs the fragment's stack operations. The
 * onXxx methods without such work are the defaults a fragment falls back to.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedInstanceState;
    private Bundle newBundle;

    private ISupportFragment resultTarget;
    private int requestCode;
    private int resultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("ISupportFragment must be a support Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(support);
    }

    // ---- lifecycle, called from the fragment's own lifecycle methods ----

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            this.activity = (FragmentActivity) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (activity == null
                || (transit != FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                && transit != FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)) {
            return null;
        }
        FragmentAnimator animator = getFragmentAnimator();
        return animator == null ? null : animator.createAnimation(activity, enter,
                transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
    }

    /**
     * onEnterAnimationEnd runs on the next posted turn without waiting for any animation, whereas
     * the library calls it once the enter animation ends.
     */
    public void onActivityCreated(final Bundle savedInstanceState) {
        Transactions.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    support.onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    /**
     * Nothing is saved here, unlike the library, which stores the fragment's hidden state and its
     * result record so that they survive re-creation.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        setVisible(false);
    }

    public void onDestroyView() {
        setVisible(false);
        lazyInitDone = false;
    }

    /**
     * A fragment started for a result hands its result over when it leaves the stack.
     */
    public void onDestroy() {
        if (resultTarget != null && fragment.isRemoving()) {
            ISupportFragment target = resultTarget;
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            updateVisibility();
        }
    }

    // ---- visibility ----

    /**
     * Re-evaluates whether the fragment is visible to the user, and tells it and its children.
     */
    void updateVisibility() {
        boolean visible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && parentVisible();
        setVisible(visible);
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void setVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof ISupportFragment && child.isAdded()) {
                        ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                    }
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    // ---- defaults of the fragment's callbacks ----

    public void enqueueAction(Runnable runnable) {
        Transactions.post(runnable);
    }

    public void post(Runnable runnable) {
        Transactions.post(runnable);
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    /**
     * Default on leaving the user's sight: the soft keyboard goes too.
     */
    public void onSupportInvisible() {
        hideSoftInput();
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    /**
     * What a reused SINGLETOP/SINGLETASK fragment receives in place of this one: the bundle given
     * to putNewBundle, else this fragment's arguments.
     */
    Bundle newBundleOrArguments() {
        return newBundle != null ? newBundle : fragment.getArguments();
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof SupportActivity) {
            return ((SupportActivity) activity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        Context context = activity != null ? activity : fragment.getContext();
        if (view != null && context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    // ---- stack operations ----

    private FragmentManager childManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * Loads the first fragment of this fragment's child container (with a back stack entry).
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
            boolean allowAnimation) {
        // allowAnimation is ignored here; in the library it decides whether the root fragment's
        // enter animation runs.
        Transactions.loadRoot(childManager(), containerId, toFragment, addToBackStack);
    }

    /**
     * Loads several child fragments into one container, showing only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        Transactions.loadMultipleRoot(childManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Transactions.showHide(childManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        Transactions.start(fragment.getFragmentManager(), support, toFragment, launchMode);
    }

    /**
     * Starts the fragment; when it leaves the stack this fragment's onFragmentResult receives
     * the request code and the result it set.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragmentDelegate target = toFragment.getSupportDelegate();
        target.resultTarget = support;
        target.requestCode = requestCode;
        target.resultCode = ISupportFragment.RESULT_CANCELED;
        target.resultData = null;
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void startWithPop(ISupportFragment toFragment) {
        Transactions.startWithPop(fragment.getFragmentManager(), support, toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Transactions.replace(fragment.getFragmentManager(), support, toFragment, addToBackStack);
    }

    public void pop() {
        Transactions.pop(fragment.getFragmentManager());
    }

    public void popChild() {
        Transactions.pop(childManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        Transactions.popTo(fragment.getFragmentManager(), targetFragmentClass, includeTargetFragment,
                afterPopTransactionRunnable);
    }

    /**
     * As popTo; popAnim is not used (pops run the fragment animator's pop animations).
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable,
            int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment,
            Runnable afterPopTransactionRunnable) {
        Transactions.popTo(childManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment,
            Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is dropped here as well, whereas the library uses it as the pop animation.
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
}
