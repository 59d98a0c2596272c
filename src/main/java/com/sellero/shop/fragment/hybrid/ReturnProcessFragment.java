/*
 * Return-process page whose left toolbar text entry opens a back-navigable process page. The
 * target is wrapped in a model, serialized with Gson and passed to the host's open-fragment
 * callback handler.
 */
package com.sellero.shop.fragment.hybrid;

import android.graphics.Color;

import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.google.gson.Gson;

import org.androidannotations.annotations.EBean;

//退换货流程
@EBean
public class ReturnProcessFragment extends MenuToolbarFragment {

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();

        setLeftMenuItem(0, "退换货流程", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuClick() {
        HybridOpenForResultModel model = new HybridOpenForResultModel(-1,
                "bwsc://hybrid?type=hybrid_type_normal_back_url&title=退换货流程&urlParam=http://thh.shop.example/src/process.html?devicetype=Android");
        Gson gson = new Gson();
        host.callbackHandler("hybrid_tag_open_fragment", gson.toJson(model));
    }

}
