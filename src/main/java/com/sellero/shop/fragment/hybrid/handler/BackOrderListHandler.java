/*
 * Closes the order detail and shows the order list on its index-3 tab. It posts a close event,
 * starts the list, then finishes the host activity.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Activity;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * 关闭订单详情并打开订单列表
 *
 */
@EBean
public class BackOrderListHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        EventBus.getDefault().post("type_order_detail_close", new Object[]{new NULL()});
        // Apart from index=3, this request matches BackNoShipOrderListHandler, including the
        // second argument 2.
        OpenActivityModel activityModel = new OpenActivityModel("bwsc://order_main?index=3", 2);
        HybridJumper.openActivity(context, activityModel);
        ((Activity) context).finish();
    }

}
