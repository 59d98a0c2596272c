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

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Conversation list from the Rong IM kit that also acts as a Fragmentation ISupportFragment. It
 * does this by forwarding lifecycle and navigation calls to a SupportFragmentDelegate.
 */
public class IMConversationListFragment extends SubConversationListFragment implements ISupportFragment {
    /**
     * Null until onAttach runs, and afterwards whatever activity the delegate reports, so it
     * shares the delegate's view of the host.
     */
    protected FragmentActivity supportActivity;
    ConversationListAdapter conversationListAdapter;

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter is kept so onItemClick can map a position to a conversation. It stays null
        // until onResolveAdapter has run.
        conversationListAdapter = super.onResolveAdapter(context);
        return conversationListAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The AdapterView position is used directly as the adapter index, so the row clicked and
        // the conversation read must come from the same adapter.
        UIConversation uiConversation = conversationListAdapter.getItem(position);
        // One type value chooses the branch and also fills the conversationType query parameter in
        // both routes.
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        // Gathered conversation types open a list of conversations of that type instead of a
        // single chat.
        if (getGatherState(conversationType)) {
            OpenActivityModel model = new OpenActivityModel("bwsc://img_chat_type_list?conversationType="
                    + conversationType.getName().toLowerCase());
            HybridJumper.openActivity(getContext(), model);
        } else {
            // A registered listener that returns true has already handled the click. With no
            // listener, or when it returns false, the default chat screen opens.
            if (RongContext.getInstance().getConversationListBehaviorListener() == null || !RongContext
                    .getInstance().getConversationListBehaviorListener()
                    .onConversationClick(getActivity(), view, uiConversation)) {
                // The unread count is cleared on the list item before the chat opens.
                uiConversation.setUnReadMessageCount(0);

                // targetId and title go through Uri.encode so spaces or '&' cannot break the
                // query; for example a title "A & B" becomes "A%20%26%20B", and the whole route
                // ends "&title=A%20%26%20B".
                OpenActivityModel model = new OpenActivityModel("bwsc://im_chat?conversationType="
                        + conversationType.getName().toLowerCase() + "&targetId=" + Uri.encode(uiConversation
                        .getConversationTargetId()) + "&title=" + Uri.encode(uiConversation.getUIConversationTitle()));
                // Same opener as the gathered branch; the two routes differ only in host and
                // parameters.
                HybridJumper.openActivity(getContext(), model);
            }
        }
    }

    /**
     * Fragmentation
     */

    final SupportFragmentDelegate fragmentationDelegate = new SupportFragmentDelegate(this);

    /**
     * Always the same instance, set when the field is initialised, so it exists before any
     * lifecycle callback reaches it.
     */
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return fragmentationDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        // Extra options are built by the delegate and apply to its transactions.
        return fragmentationDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate is attached after super so the activity is already available.
        // supportActivity is taken from the delegate.
        fragmentationDelegate.onAttach(activity);
        supportActivity = fragmentationDelegate.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate gets the same Bundle as super, which is null on a first creation and holds
        // saved state on re-creation.
        fragmentationDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter and exit animation is decided entirely by the delegate; super is not
        // consulted.
        return fragmentationDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the delegate sees a fully created activity and view.
        fragmentationDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Super writes its entries first, then the delegate adds its own to the same outState
        // Bundle.
        fragmentationDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Super runs first, then the delegate is told the fragment has resumed.
        fragmentationDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same order as onResume: super first, then the delegate.
        fragmentationDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // On teardown the delegate runs before super, the reverse of setup, where super runs
        // first.
        fragmentationDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Same reversed order as onDestroyView: the delegate is torn down before the fragment
        // itself.
        fragmentationDelegate.onDestroy();
        super.onDestroy();
    }

    /**
     * 获取设置的全局动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The delegate supplies the animator, so the global setting is decided there.
        return fragmentationDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes reach the delegate after super, as one of the inputs to what
        // isSupportVisible later reports.
        fragmentationDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints are forwarded the same way as hidden changes, after super.
        fragmentationDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Deprecated
    @Override
    public void enqueueAction(Runnable action) {
        // Kept only to satisfy the interface; the action is passed on unchanged.
        fragmentationDelegate.enqueueAction(action);
    }

    @Override
    public void post(Runnable action) {
        // The delegate decides when the action runs.
        fragmentationDelegate.post(action);
    }

    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        // Subclasses that override these callbacks without calling super skip the delegate's
        // handling.
        fragmentationDelegate.onEnterAnimationEnd(bundle);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle newBundle) {
        // newBundle may be null, and it is forwarded as is.
        fragmentationDelegate.onLazyInitView(newBundle);
    }

    @Override
    public void onSupportVisible() {
        // Visibility callbacks are forwarded with no local state, so isSupportVisible stays the
        // one source of truth.
        fragmentationDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        fragmentationDelegate.onSupportInvisible();
    }

    /**
     * Declared final so subclasses cannot override the visibility state the delegate tracks.
     */
    @Override
    public final boolean isSupportVisible() {
        return fragmentationDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        // Returns the animator the delegate currently holds, which setFragmentAnimator can
        // replace.
        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        fragmentationDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The delegate's boolean is returned unchanged, so back handling is decided entirely by
        // the delegate.
        return fragmentationDelegate.onBackPressedSupport();
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result set here is delivered to the fragment that started this one through
        // startForResult.
        fragmentationDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        // requestCode matches the code passed to startForResult, so a caller can tell several
        // pending results apart.
        fragmentationDelegate.onFragmentResult(requestCode, resultCode, bundle);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        // Receives a Bundle that another fragment passed through putNewBundle.
        fragmentationDelegate.onNewBundle(bundle);
    }

    @Override
    public void putNewBundle(Bundle data) {
        fragmentationDelegate.putNewBundle(data);
    }

    protected void hideSoftInput() {
        // Protected helpers that let subclasses hide or show the keyboard through the delegate.
        fragmentationDelegate.hideSoftInput();
    }

    protected void showSoftInput(View view) {
        fragmentationDelegate.showSoftInput(view);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // This overload leaves back stack and animation choices to the delegate's defaults.
        fragmentationDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // Like the overload above, but the caller sets back-stack and animation behaviour
        // explicitly.
        fragmentationDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        // showPosition indexes into toFragments; only that fragment is meant to start visible.
        fragmentationDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment toFragment) {
        // The one-argument form leaves it to the delegate to pick which fragment to hide.
        fragmentationDelegate.showHideFragment(toFragment);
    }

    public void showHideFragment(ISupportFragment fromFragment, ISupportFragment toFragment) {
        fragmentationDelegate.showHideFragment(fromFragment, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        // Navigation calls below only forward to the delegate, which owns the transactions.
        fragmentationDelegate.start(toFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        // launchMode is passed through unchanged to the delegate.
        fragmentationDelegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Pairs with onFragmentResult through the same requestCode.
        fragmentationDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment replaceFragment) {
        // Starts replaceFragment and pops this fragment in one step.
        fragmentationDelegate.startWithPop(replaceFragment);
    }

    public void replaceFragment(ISupportFragment replaceFragment, boolean addToBackStack) {
        fragmentationDelegate.replaceFragment(replaceFragment, addToBackStack);
    }

    public void pop() {
        // pop acts on this fragment's own stack; popChild acts on its child stack.
        fragmentationDelegate.pop();
    }

    public void popChild() {
        fragmentationDelegate.popChild();
    }

    public void popTo(Class<?> fragmentClass, boolean includeSelf) {
        // includeSelf decides whether fragmentClass itself is removed along with the fragments
        // above it.
        fragmentationDelegate.popTo(fragmentClass, includeSelf);
    }

    public void popTo(Class<?> fragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable) {
        // The runnable runs once the pop transaction is done.
        fragmentationDelegate.popTo(fragmentClass, includeSelf, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> fragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim sets the animation used for this pop.
        fragmentationDelegate.popTo(fragmentClass, includeSelf, afterPopTransactionRunnable, popAnim);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeSelf) {
        // The same three forms as popTo, applied to the child stack.
        fragmentationDelegate.popToChild(fragmentClass, includeSelf);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable) {
        fragmentationDelegate.popToChild(fragmentClass, includeSelf, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable, int popAnim) {
        fragmentationDelegate.popToChild(fragmentClass, includeSelf, afterPopTransactionRunnable, popAnim);
    }

    public ISupportFragment getTopFragment() {
        // Searches this fragment's own manager (its siblings). getTopChildFragment searches the
        // child manager instead.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        // Counterpart of getTopFragment for the child manager.
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    /**
     * 得到位于当前Fragment的上一级Fragment
     */
    public ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches this fragment's own manager; findChildFragment below searches the child
        // manager.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
