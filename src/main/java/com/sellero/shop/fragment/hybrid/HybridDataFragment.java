/*
 * Back-navigation page that puts its stored title on the host again whenever it resumes.
 */
package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridDataFragment extends BackNavToolbarFragment {

    @Override
    public void onResume() {
        super.onResume();
        host.setTitle(title);
    }
}
