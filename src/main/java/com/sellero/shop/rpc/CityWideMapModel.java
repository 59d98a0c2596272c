/*
 * Declares the model for the city-wide map response. Its ServerModel annotation defines one GET
 * request, cityWideMap, which calls the cityWideMap action with the caller's query and the shared
 * base query appended.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CityWideMapBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = {
                @ServerRequest(
                        action = "interface?action=cityWideMap&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        name = "cityWideMap",
                        method = ServerRequest.RequestMethod.Get),
        })
@UseModel
public class CityWideMapModel extends BaseModel {

    // Gson fills this list from the response's data member, one bean per array element.
    private List<CityWideMapBean> data;

    public List<CityWideMapBean> getData() {
        return data;
    }

    public void setData(List<CityWideMapBean> data) {
        this.data = data;
    }

}
