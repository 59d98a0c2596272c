/*
 * Declares the pingtuan model holding one PingTuanOrderBean, with a single GET load request named
 * pingtuan whose {query} part is filled from the caller's params.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PingTuanOrderBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = {@ServerRequest(action = "interface?action=pintuan&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get, name = "pingtuan")})
public class PingTuanModel extends BaseModel {

    // Package-private so that PingTuanModel_ in the same package can read and write it directly in
    // its serialization hooks.
    PingTuanOrderBean data;

    public PingTuanOrderBean getData() {
        return data;
    }

    public void setData(PingTuanOrderBean data) {
        this.data = data;
    }
}
