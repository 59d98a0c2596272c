/*
 * Back-navigable toolbar page that asks the host to refresh it each time it resumes.
 */
package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

//页面恢复时刷新的H5
@EBean
public class RefreshFragment extends BackNavToolbarFragment {
    @Override
    public void onResume() {
        host.onRefresh();
    }
}
