/*
 * Declares the point model holding one PointBean, with a single GET load request named point whose
 * {query} placeholder supplies the accesstoken value.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PointBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = {@ServerRequest(action = "fund/user?accesstoken={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get, name = "point")})
public class PointModel extends BaseModel {

    // Package-private, so code in the same package can reach it directly.
    PointBean data;

    public PointBean getData() {
        return data;
    }

    public void setData(PointBean data) {
        this.data = data;
    }
}
