/*
 * Menu-toolbar page that adds a pink text item captioned 明细, meaning "details".
 */
package com.sellero.shop.fragment.hybrid;

import android.graphics.Color;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridProfitDetailFragment extends MenuToolbarFragment {

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();
        setLeftMenuItem(0, "明细", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuClick() {
        // Tapping the item passes menu type -1 and a bwsc hybrid route to the host. The route
        // carries a back-navigation page type, the same caption and a page URL.
        host.setMenuItem(-1, "bwsc://hybrid?type=hybrid_type_normal_back_url&title=明细&urlParam=http://prewap.shop.example/jds/myProfitDetail?pt=app");
    }
}
