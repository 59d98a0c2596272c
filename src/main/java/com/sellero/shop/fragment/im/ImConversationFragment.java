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
     * Null until the base class calls onResolveAdapter, so getAdapter returns null before the view
     * is set up.
     */
    MessageListAdapter adapter;

    protected FragmentActivity activity;

    /**
     * Keeps the adapter the base class builds, so getAdapter hands out the same instance the list
     * uses.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        adapter = super.onResolveAdapter(context);
        return adapter;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SupportFragmentDelegate r_() {
        return delegate;
    }

    @Override
    public ExtraTransaction s_() {
        return delegate.a();
    }

    /**
     * The activity field is read from the delegate only after both super and the delegate have
     * seen the activity, so it is not set before attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.a(activity);
        this.activity = delegate.q();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.a(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return delegate.a(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.b(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.c();
    }

    /**
     * On teardown the delegate runs before super, the reverse of setup, where super always runs
     * first. Keep both orders when adding lifecycle hooks.
     */
    @Override
    public void onDestroyView() {
        delegate.d();
        super.onDestroyView();
    }

    /**
     * Same reverse order as onDestroyView: the delegate first, then super.
     */
    @Override
    public void onDestroy() {
        delegate.e();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.b(isVisibleToUser);
    }

    @Override
    @Deprecated
    public void a(Runnable runnable) {
        delegate.a(runnable);
    }

    @Override
    public void b(Runnable runnable) {
        delegate.b(runnable);
    }

    @Override
    public void b(Bundle args) {
        delegate.d(args);
    }

    @Override
    public void a_(@Nullable Bundle savedInstanceState) {
        delegate.e(savedInstanceState);
    }

    @Override
    public void f() {
        delegate.f();
    }

    @Override
    public void x_() {
        delegate.g();
    }

    /**
     * Final, so subclasses cannot change this answer.
     */
    @Override
    public final boolean m_() {
        return delegate.h();
    }

    @Override
    public FragmentAnimator n_() {
        return delegate.i();
    }

    @Override
    public FragmentAnimator h() {
        return delegate.j();
    }

    @Override
    public void a(FragmentAnimator fragmentAnimator) {
        delegate.a(fragmentAnimator);
    }

    @Override
    public boolean o_() {
        return delegate.k();
    }

    @Override
    public void a(int containerId, Bundle bundle) {
        delegate.a(containerId, bundle);
    }

    @Override
    public void a(int containerId, int requestCode, Bundle bundle) {
        delegate.a(containerId, requestCode, bundle);
    }

    @Override
    public void c(Bundle bundle) {
        delegate.f(bundle);
    }

    @Override
    public void d(Bundle bundle) {
        delegate.g(bundle);
    }

    protected void hideSoftInput() {
        delegate.l();
    }

    protected void showSoftInput(View view) {
        delegate.a(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        delegate.a(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        delegate.a(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        delegate.a(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        delegate.a(showFragment);
    }

    public void showHideFragment(ISupportFragment hideFragment, ISupportFragment showFragment) {
        delegate.a(hideFragment, showFragment);
    }

    public void start(ISupportFragment fragment) {
        delegate.b(fragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        delegate.a(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        delegate.b(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        delegate.c(toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        delegate.a(toFragment, addToBackStack);
    }

    public void pop() {
        delegate.m();
    }

    public void popChild() {
        delegate.n();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        delegate.a(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        delegate.a(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        delegate.a(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        delegate.b(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        delegate.b(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        delegate.b(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * Looks in the manager this fragment sits in. The child variant below passes this fragment's
     * own child manager instead.
     */
    public ISupportFragment getTopFragment() {
        return SupportHelper.a(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        return SupportHelper.a(getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        return SupportHelper.a(this);
    }

    /**
     * T is taken from the class argument, so the result needs no cast at the call site.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.a(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.a(getChildFragmentManager(), fragmentClass);
    }

}
