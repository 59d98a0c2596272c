/*
 * Declares the model that carries the city-wide index response. Its ServerModel annotation
 * describes two GET requests, cityWideIndex and cityWideSearch. Both call the cityWideIndex action
 * with the caller's query spliced in and a shared base query appended. The single data field holds
 * the parsed result.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CityWideIndexBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = {
                @ServerRequest(
                        action = "interface?action=cityWideIndex&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        name = "cityWideIndex",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        action = "interface?action=cityWideIndex&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        name = "cityWideSearch",
                        method = ServerRequest.RequestMethod.Get),
        })
@UseModel
public class CityWideIndexModel extends BaseModel {

    // Gson fills this from the response's data member. It is the only field declared here, so a
    // field list passed to toJson in CityWideIndexModel_ can keep or drop only this one.
    private CityWideIndexBean data;

    public CityWideIndexBean getData() {
        return data;
    }

    public void setData(CityWideIndexBean data) {
        this.data = data;
    }

}
