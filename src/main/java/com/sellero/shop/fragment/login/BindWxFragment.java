package com.sellero.shop.fragment.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;

import org.androidannotations.a.bu;
import org.androidannotations.a.e_2;
import org.androidannotations.a.p;

/**
 * A simple {@link Fragment} subclass.
 */
@com.github.mzule.activityrouter.a.c_2(a = "user_login_bind_wx")
@p(a = R.layout.fragment_user_login_bing_wx)
public class BindWxFragment extends BaseFragment {
    @bu
    Toolbar toolbar;

    @e_2
    void setupViews() {
        // Only a listener is set here. The parent is told only when it implements HostCallback.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof HostCallback) {
                    ((HostCallback) getParentFragment()).setTitleRes(0);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment is shown; nothing is reset when it is hidden.
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        }
    }
}
