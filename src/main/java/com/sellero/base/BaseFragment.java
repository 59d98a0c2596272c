package com.sellero.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.a.c_2;

import me.yokeyword.fragmentation.e_2;
import me.yokeyword.fragmentation.g_2;

import org.simple.eventbus.EventBus;

/**
 * Base fragment that forwards a(...) and b(...) to its parent fragment when nested. The parent
 * must then be a g_2.
 */
public abstract class BaseFragment extends g_2 {
    String canonicalName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCanonicalName returns null for anonymous and local classes.
        canonicalName = getClass().getCanonicalName();
    }

    @Override
    public void f() {
        super.f();
        // Paired with the unregister in x_().
        EventBus.getDefault().register(this);
    }

    @Override
    public void x_() {
        super.x_();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void a(e_2 destFragment) {
        // A nested fragment hands the start to its parent, so the new fragment opens at the
        // parent's level.
        if (getParentFragment() != null) {
            ((g_2) getParentFragment()).a(destFragment);
        } else {
            super.a(destFragment);
        }
    }

    @Override
    public void a(e_2 destFragment, int requestCode) {
        if (getParentFragment() != null) {
            ((g_2) getParentFragment()).a(destFragment, requestCode);
        } else {
            super.a(destFragment, requestCode);
        }
    }

    @Override
    public void b(e_2 destFragment, int requestCode) {
        if (getParentFragment() != null) {
            ((g_2) getParentFragment()).b(destFragment, requestCode);
        } else {
            super.b(destFragment, requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       c_2.a(canonicalName);
    }

    @Override
    public void onPause() {
        super.onPause();
        c_2.b(canonicalName);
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
     * 顶层Fragment且ai()不为空时交给父类处理，否则交给Activity的onBackPressed
     */
    @Override
    public void i_() {
        if (getParentFragment() == null && ai() != null) {
            super.i_();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        } else {
            // Reached only when the fragment has no activity.
            super.i_();
        }
    }

    public void finishWithResult(int resultCode) {
        finishWithResult(resultCode, null);
    }

    /**
     * 返回结果
     */
    public void finishWithResult(int resultCode, Bundle bundle) {
        // Without ai(), the result goes to the host activity, which is then finished. Bundle
        // extras are copied into the result Intent when present.
        if (ai() == null) {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity().setResult(resultCode, intent);
            getActivity().finish();
        } else {
            // The result is handed over before i_() runs.
            a(resultCode, bundle);
            i_();
        }
    }

}
