/*
 * Back-navigation page that reloads its web content every time it resumes.
 */
package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridRefreshFragment extends BackNavToolbarFragment {

    @Override
    public void onResume() {
        host.reload();
    }
}
