/*
 * Declares the model for the load request named "is": a GET in which the caller's query fills the
 * uid parameter. On top of what BaseModel holds, it keeps a single string data field.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(method = ServerRequest.RequestMethod.Get, action = "jds/is?uid={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "is")
)
public class JdsIsModel extends BaseModel {
    /**
     * This is the only field declared here, so a field list given to toJson keeps it only when the
     * list names "data".
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
