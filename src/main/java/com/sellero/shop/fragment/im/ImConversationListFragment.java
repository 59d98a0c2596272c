package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.sellero.shop.adapter.ContextConversationListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * 所有消息聊天列表
 */
public class ImConversationListFragment extends ConversationListFragment implements ISupportFragment {
    // 生命周期和 Fragment 栈操作都交给 Fragmentation 的代理处理
    final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    ConversationListAdapter adapter;

    protected FragmentActivity activity;

    /**
     * Swaps the base class adapter for ContextConversationListAdapter. Both click handlers read
     * rows through this field, so it must be the adapter the list shows.
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = ContextConversationListAdapter.create(context);
        return adapter;
    }

    /**
     * Gathered conversation types open the per-type list page instead of a chat. Otherwise the
     * global listener gets the first say, and a true return stops all default handling, including
     * the unread reset.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation uiConversation = adapter.getItem(position);
        io.rong.imlib.model.Conversation.ConversationType conversationType = uiConversation.getConversationType();

        // Gathered types carry only the lower-cased type name in the URI, with no target or title.
        if (getGatherState(conversationType)) {
            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://img_chat_type_list");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);

        } else {
            if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
                if (RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), view, uiConversation)) {
                    return;
                }
            }

            // The local unread count is cleared only after the listener has declined the click,
            // and before the chat page opens.
            uiConversation.setUnReadMessageCount(0);

            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://im_chat");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            uri.append("&targetId=").append(uiConversation.getConversationTargetId());
            uri.append("&title=").append(uiConversation.getUIConversationTitle());

            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);

        }
    }

    /**
     * Mirrors onItemClick. The only difference is the listener hook, which gets the type and
     * target id rather than the view and row.
     */
    @Override
    public void onPortraitItemClick(View view, UIConversation uiConversation) {
        io.rong.imlib.model.Conversation.ConversationType conversationType = uiConversation.getConversationType();

        // Same gathered-type branch as a row click, so tapping a portrait never opens a single
        // chat for these types.
        if (getGatherState(conversationType)) {
            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://img_chat_type_list");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);
        } else {
            if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
                if (RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitClick(getActivity(), conversationType, uiConversation.getConversationTargetId())) {
                    return;
                }
            }

            // As in onItemClick, the unread count is reset only when the listener returned false
            // or is absent.
            uiConversation.setUnReadMessageCount(0);

            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://im_chat");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            uri.append("&targetId=").append(uiConversation.getConversationTargetId());
            uri.append("&title=").append(uiConversation.getUIConversationTitle());

            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);
        }
    }

    public ConversationListAdapter getAdapter() {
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
     * The activity field is set from the delegate after both have seen the activity.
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
     * The delegate runs before super here, the reverse of the setup callbacks.
     */
    @Override
    public void onDestroyView() {
        delegate.d();
        super.onDestroyView();
    }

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

    public ISupportFragment getTopFragment() {
        return SupportHelper.a(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        return SupportHelper.a(getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        return SupportHelper.a(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.a(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.a(getChildFragmentManager(), fragmentClass);
    }

}
