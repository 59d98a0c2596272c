/*
 * A model with one string id, marked for local creation and for loading through the addCollection
 * request, whose template fills in {query} and BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.example/", load = {
        @ServerRequest(action = "interface?action=addCollection&{query}&appver=3.5.06&devicetype=android&platform=android"
                + "{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "addCollection"),
})
public class CollectionModel extends BaseModel {

    private String id;

    // Gson maps the id field itself, so this getter's name does not change the JSON key.
    public String getMyId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
