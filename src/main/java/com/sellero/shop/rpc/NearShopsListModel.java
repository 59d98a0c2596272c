/*
 * Holds a shop list response as one NearShopsListData field with a getter and setter.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.NearShopsListData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The load request is named "shopList", the key NearShopsListModel_.getRequest checks for; {query}
 * marks where the caller's query text is placed.
 */
@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/v1/",
        load = @ServerRequest(action = "shops?1=1&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "shopList")
)
public class NearShopsListModel extends BaseModel {
    private NearShopsListData data;

    public NearShopsListData getData() {
        return data;
    }

    public void setData(NearShopsListData data) {
        this.data = data;
    }
}
