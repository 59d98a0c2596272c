/*
 * Declares the model for the load request named "jdsurl": a fixed GET that asks the base
 * configuration for the jdsurl key. Its reply is kept in a JdsUrlBean data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.JdsUrlBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(method = ServerRequest.RequestMethod.Get, action = "interface?action=baseConfig&key=jdsurl&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "jdsurl")
)
public class JdsUrlModel extends BaseModel {
    /**
     * This is the only field declared here; a field list given to toJson keeps it only when the
     * list names "data".
     */
    private JdsUrlBean data;

    public JdsUrlBean getData() {
        return data;
    }

    public void setData(JdsUrlBean data) {
        this.data = data;
    }
}
