/*
 * Holds the list of map shop entries loaded by a GET whose query is built from the caller's
 * {query} text and ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityMapData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/v1/",
        load = @ServerRequest(
                name = "map",
                action = "shops?1=1&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get
        )
)
public class SameCityMapModel extends BaseModel{

    /**
     * Filled by Gson from the reply's data key; null when the key is absent.
     */
    private List<SameCityMapData> data;

    public List<SameCityMapData> getData() {
        return data;
    }

    public void setData(List<SameCityMapData> data) {
        this.data = data;
    }

}
