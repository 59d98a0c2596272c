/*
 * Page with a text entry named 明细 on the left of the toolbar; tapping it asks the host to open a
 * fixed detail page with a back arrow.
 */
package com.sellero.shop.fragment.hybrid;

import android.graphics.Color;

import org.androidannotations.annotations.EBean;

//带明细入口的H5，明细为固定地址
@EBean
public class ProfitDetailFragment extends MenuToolbarFragment {
    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();

        setLeftMenuItem(0, "明细", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuClick() {
        host.setMenuItem(-1, "bwsc://hybrid?type=hybrid_type_normal_back_url&title=明细&urlParam=http://prewap.shop.example/seller/myProfitDetail");
    }
}
