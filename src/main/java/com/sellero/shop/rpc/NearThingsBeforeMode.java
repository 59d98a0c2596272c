/*
 * Holds the result of a "before" search as one NearThingsBeforeData field with a getter and
 * setter.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.NearThingsBeforeData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The load request is named "before" and, unlike the shop list action, has no {query} placeholder,
 * so only fixed parameters and the base query are sent.
 */
@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/v1/",
        load = @ServerRequest(action = "searches?type=before&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "before")
)
public class NearThingsBeforeMode extends BaseModel{
    private NearThingsBeforeData data;

    public NearThingsBeforeData getData() {
        return data;
    }

    public void setData(NearThingsBeforeData data) {
        this.data = data;
    }
}
