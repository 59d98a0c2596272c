/*
 * Login-required H5 page with a back arrow on its toolbar: the icon and listener are set after the
 * inherited load has fetched the toolbar, and a tap passes back handling to the host.
 */
package com.sellero.shop.fragment.hybrid;

import android.view.View;

import com.sellero.shop.R;

import org.androidannotations.annotations.EBean;

//添加了返回按钮的，必须登录才能使用的H5
@EBean
public class BackNavLoginFragment extends LoginCheckFragment {
    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.handleBackPressed();
            }
        });
    }
}
