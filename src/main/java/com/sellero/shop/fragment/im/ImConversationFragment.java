/*
 * Runs a chat screen from the Rong IM kit's ConversationFragment as a Fragmentation
 * ISupportFragment, so it can sit in the same fragment stack as the app's other screens. Each
 * setup callback runs the base chat fragment first and then forwards to one
 * SupportFragmentDelegate. The delegate keeps visibility, animations, results and back handling.
 * On teardown the order is reversed. The stack and navigation methods add no logic of their own
 * and pass straight to the delegate or to SupportHelper. The message adapter that the base class
 * builds is recorded so callers can reach it once the view is set up.
 */
package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * 所有消息聊天主界面
 */
public class ImConversationFragment extends ConversationFragment implements ISupportFragment {
    // 生命周期和 Fragment 栈操作都交给 Fragmentation 的代理处理
    final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    /**
     * Holds the adapter the base class resolved; it stays null until onResolveAdapter runs, so
     * getAdapter returns null before that point.
     */
    MessageListAdapter adapter;

    /**
     * Filled in onAttach from the delegate's activity, so it is null until the fragment has been
     * attached.
     */
    protected FragmentActivity activity;

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // The base class builds its default message adapter unchanged; this override only records
        // the result, so the list keeps its stock behaviour.
        adapter = super.onResolveAdapter(context);
        return adapter;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return delegate.extraTransaction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttach(activity);
        // Read only after delegate.onAttach, because the delegate takes its activity from that
        // call.
        this.activity = delegate.getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate sees onCreate after the base class has restored its own state, the same
        // super-then-delegate order every setup callback here uses.
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The base class's animation is not consulted; the delegate supplies the transition, so
        // enter and exit animations follow the Fragmentation stack settings.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown calls the delegate before the base class, the reverse of setup, so the delegate
        // releases its state while the base view is still in place.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The delegate receives hide and show changes after the base class has handled them, so it
        // can update its own visibility state.
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    @Deprecated
    public void enqueueAction(Runnable runnable) {
        // Still part of ISupportFragment, so it has to be implemented even though deprecated; it
        // forwards to the delegate just as post does.
        delegate.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        delegate.post(runnable);
    }

    @Override
    public void onEnterAnimationEnd(Bundle args) {
        delegate.onEnterAnimationEnd(args);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        delegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        delegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        delegate.onSupportInvisible();
    }

    @Override
    public final boolean isSupportVisible() {
        // Declared final, so a subclass cannot replace the delegate's visibility answer with its
        // own.
        return delegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        delegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public boolean onBackPressedSupport() {
        return delegate.onBackPressedSupport();
    }

    @Override
    public void setFragmentResult(int containerId, Bundle bundle) {
        delegate.setFragmentResult(containerId, bundle);
    }

    @Override
    public void onFragmentResult(int containerId, int requestCode, Bundle bundle) {
        delegate.onFragmentResult(containerId, requestCode, bundle);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        delegate.onNewBundle(bundle);
    }

    @Override
    public void putNewBundle(Bundle bundle) {
        delegate.putNewBundle(bundle);
    }

    protected void hideSoftInput() {
        delegate.hideSoftInput();
    }

    protected void showSoftInput(View view) {
        delegate.showSoftInput(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        delegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        delegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        delegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        delegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment hideFragment, ISupportFragment showFragment) {
        delegate.showHideFragment(hideFragment, showFragment);
    }

    public void start(ISupportFragment fragment) {
        delegate.start(fragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        delegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        delegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        delegate.startWithPop(toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        delegate.replaceFragment(toFragment, addToBackStack);
    }

    public void pop() {
        delegate.pop();
    }

    public void popChild() {
        delegate.popChild();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        delegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        delegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        delegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        delegate.popToChild(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        delegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        delegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public ISupportFragment getTopFragment() {
        // Finds the top ISupportFragment in the manager that holds this fragment; it can be this
        // fragment itself or one started above it.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        // Same lookup over this fragment's child manager, for fragments nested inside the chat
        // screen.
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        // Returns the fragment stacked just below this one in its manager.
        return SupportHelper.getPreFragment(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Class-based lookup in the manager holding this fragment; findChildFragment below
        // searches the child manager instead.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

}
