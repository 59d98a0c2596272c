/*
 * Declares a GET load request named home, whose action template includes a {query} placeholder.
 * The response data is held in a single SameCityData field exposed through a getter and setter.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://lifeapi.shop.example/v1/",
        load = @ServerRequest(
                action = "commons?type=home&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "home"
        )
)
public class SameCityDataModel extends BaseModel {

    private SameCityData data;

    public SameCityData getData() {
        return data;
    }

    public void setData(SameCityData data) {
        this.data = data;
    }
}
