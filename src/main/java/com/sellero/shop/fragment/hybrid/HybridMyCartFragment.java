/*
 * Toolbar page that has its web content run initMyCart each time it resumes.
 */
package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridMyCartFragment extends ToolbarFragment {


    @Override
    public void onResume() {
        host.callJsFunction("initMyCart");
    }
}
