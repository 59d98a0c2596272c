/*
 * Shows a toolbar whose back action asks the parent fragment to reset its title, and asks the
 * parent to hide its menu whenever this fragment becomes visible.
 */
package com.sellero.shop.fragment.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * A simple {@link Fragment} subclass.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_bind_wx")
@EFragment(value = R.layout.fragment_user_login_bing_wx)
public class BindWxFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;

    @AfterViews
    void setupViews() {
        // Only the click listener is set here; no icon, title or colour is set in code, unlike the
        // other login fragments.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof HostCallback) {
                    ((HostCallback) getParentFragment()).setTitleRes(0);
                }
            }
        });
    }

    /**
     * Nothing happens when the fragment is hidden or when the parent does not implement
     * HostCallback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        }
    }
}
