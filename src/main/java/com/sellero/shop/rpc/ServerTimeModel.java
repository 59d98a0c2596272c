/*
 * Declares a model whose annotations describe one GET load request, named serverTime. The request
 * goes to interface with fixed app, device and platform query parameters, followed by a shared
 * base query. The decoded response lands in the data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ServerTimeBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 获取服务器时间
 */
@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop-server.example/",
        load = @ServerRequest(
                name = "serverTime",
                action = "interface?" +
                        "action=serverTime" +
                        "&appver=3.5.06" +
                        "&devicetype=android" +
                        "&platform=android" +
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}",  // 基础请求参数
                method = ServerRequest.RequestMethod.Get))
public class ServerTimeModel extends BaseModel {
    /**
     * Filled by name from the response's data member during JSON decoding.
     */
    private ServerTimeBean data;

    public ServerTimeBean getData() {
        return data;
    }

    public void setData(ServerTimeBean data) {
        this.data = data;
    }

}
