/*
 * Shows the Rong IM conversation list inside the app's Fragmentation stack and sends taps to app
 * pages instead of the kit's own screens. The list uses IMConversationListAdapter_ in place of the
 * base adapter, and both tap handlers read rows from it. A tap on a row or its portrait opens a
 * per-type list page when getGatherState is true for the row's type. Otherwise it offers the tap
 * to any registered RongContext behaviour listener. If the listener does not consume it, the row's
 * unread count is cleared and a chat page opens. Both pages are reached by building an app URI and
 * handing it to HybridJumper. The remaining methods forward lifecycle and stack calls to one
 * SupportFragmentDelegate: base class first on setup, delegate first on teardown.
 */
package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.sellero.shop.adapter.IMConversationListAdapter_;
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

    /**
     * Set only by onResolveAdapter; the click handlers dereference it, so they rely on the base
     * class having resolved the adapter before any tap arrives.
     */
    ConversationListAdapter adapter;

    protected FragmentActivity activity;

    /**
     * Swaps the base class adapter for IMConversationListAdapter_. Both click handlers read
     * rows through this field, so it must be the adapter the list shows.
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = IMConversationListAdapter_.create(context);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position goes straight to the adapter, so row positions and adapter indices
        // have to line up for the right conversation to open.
        UIConversation uiConversation = adapter.getItem(position);
        io.rong.imlib.model.Conversation.ConversationType conversationType = uiConversation.getConversationType();

        // getGatherState comes from the base class. When it is true for this type, the tap opens
        // the type list page and skips both the listener hook and the unread reset below.
        if (getGatherState(conversationType)) {
            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://img_chat_type_list");
            // Whatever getName returns is lowercased before it goes into the query.
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);

        } else {
            // A registered behaviour listener gets the first say. If onConversationClick returns
            // true, it has handled the tap, and neither the unread reset nor the navigation
            // happens.
            if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
                if (RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), view, uiConversation)) {
                    return;
                }
            }

            // Clears the unread count on this row's model before leaving the list. This only
            // happens for taps the listener did not consume.
            uiConversation.setUnReadMessageCount(0);

            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://im_chat");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            // targetId and title are percent-encoded because they go into a query string as
            // values. A title such as "A&B" becomes "A%26B", so it cannot be read as the start of
            // another parameter.
            uri.append("&targetId=").append(Uri.encode(uiConversation.getConversationTargetId()));
            uri.append("&title=").append(Uri.encode(uiConversation.getUIConversationTitle()));

            // HybridJumper receives only the finished URI; which screen it opens is decided by how
            // that URI is routed, not in this method.
            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);

        }
    }

    @Override
    public void onPortraitItemClick(View view, UIConversation uiConversation) {
        // Follows onItemClick step for step. The differences: the row arrives as an argument, and
        // the listener hook is onConversationPortraitClick, which receives the type and target id
        // instead of the view and row.
        io.rong.imlib.model.Conversation.ConversationType conversationType = uiConversation.getConversationType();

        if (getGatherState(conversationType)) {
            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://img_chat_type_list");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);
        } else {
            if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
                // As with row taps, a true return ends handling here and leaves the unread count
                // untouched.
                if (RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitClick(getActivity(), conversationType, uiConversation.getConversationTargetId())) {
                    return;
                }
            }

            uiConversation.setUnReadMessageCount(0);

            StringBuilder uri = new StringBuilder();
            uri.append("bwsc://im_chat");
            uri.append("?conversationType=").append(conversationType.getName().toLowerCase());
            uri.append("&targetId=").append(Uri.encode(uiConversation.getConversationTargetId()));
            uri.append("&title=").append(Uri.encode(uiConversation.getUIConversationTitle()));

            OpenActivityModel openActivityModel = new OpenActivityModel(uri.toString());
            HybridJumper.openActivity(getContext(), openActivityModel);
        }
    }

    /**
     * Returns the custom adapter, or null if the base class has not yet asked for one.
     */
    public ConversationListAdapter getAdapter() {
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
        // Read after delegate.onAttach, since the delegate takes its activity from that call.
        this.activity = delegate.getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup callbacks call the base list fragment first and the delegate second.
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate supplies the transition animation; the base class version is never called.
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
        // Teardown reverses the setup order, running the delegate before the base class.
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
        // Lets the delegate update its visibility state after the base class has handled the
        // change.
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
        // Required by ISupportFragment even though deprecated; it forwards to the delegate like
        // post.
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
        // Declared final, so visibility is always the delegate's answer.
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
        // Top ISupportFragment in the manager holding this fragment; getTopChildFragment does the
        // same over the child manager.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        // Returns the fragment stacked directly below this one.
        return SupportHelper.getPreFragment(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Class-based lookup in this fragment's own manager; findChildFragment searches the child
        // manager instead.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

}
