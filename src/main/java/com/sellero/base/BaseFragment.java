package com.sellero.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.simple.eventbus.EventBus;

/**
 * Base fragment that forwards start(...) and startForResult(...) to its parent fragment when
 * nested. The parent must then be a SupportFragment.
 */
public abstract class BaseFragment extends SupportFragment {
    String canonicalName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCanonicalName returns null for anonymous and local classes.
        canonicalName = getClass().getCanonicalName();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with the unregister in onSupportInvisible().
        registerEventBus();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        unregisterEventBus();
    }

    /**
     * Registers this fragment on the event bus each time it becomes visible. Subclasses that
     * override it call super, then do their own work for the visible state.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters this fragment from the event bus each time it becomes invisible.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves this screen the way the back key does (see pop()).
     */
    public void handleBackPressed() {
        pop();
    }

    @Override
    public void start(ISupportFragment destFragment) {
        // A nested fragment hands the start to its parent, so the new fragment opens at the
        // parent's level.
        if (getParentFragment() != null) {
            ((SupportFragment) getParentFragment()).start(destFragment);
        } else {
            super.start(destFragment);
        }
    }

    @Override
    public void start(ISupportFragment destFragment, int requestCode) {
        if (getParentFragment() != null) {
            ((SupportFragment) getParentFragment()).start(destFragment, requestCode);
        } else {
            super.start(destFragment, requestCode);
        }
    }

    @Override
    public void startForResult(ISupportFragment destFragment, int requestCode) {
        if (getParentFragment() != null) {
            ((SupportFragment) getParentFragment()).startForResult(destFragment, requestCode);
        } else {
            super.startForResult(destFragment, requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       MobclickAgent.onPageStart(canonicalName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(canonicalName);
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard of the focused view before the fragment goes away. getActivity()
        // must be non-null here.
        EventBus.getDefault().unregister(this);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDestroy();
    }

    /**
     * 顶层Fragment且getPreFragment()不为空时交给父类处理，否则交给Activity的onBackPressed
     */
    @Override
    public void pop() {
        if (getParentFragment() == null && getPreFragment() != null) {
            super.pop();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        } else {
            // Reached only when the fragment has no activity.
            super.pop();
        }
    }

    public void finishWithResult(int resultCode) {
        finishWithResult(resultCode, null);
    }

    /**
     * 返回结果
     */
    public void finishWithResult(int resultCode, Bundle bundle) {
        // Without getPreFragment(), the result goes to the host activity, which is then finished. Bundle
        // extras are copied into the result Intent when present.
        if (getPreFragment() == null) {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity().setResult(resultCode, intent);
            getActivity().finish();
        } else {
            // The result is handed over before pop() runs.
            setFragmentResult(resultCode, bundle);
            pop();
        }
    }

}
