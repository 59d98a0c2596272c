/*
 * Describes a city list response as a server model. The annotation maps three named GET requests
 * to URLs under the base URL, and the generated CityListModel_ builds those URLs, fetches them and
 * lets Gson fill the data list. Only cityAreaList splices the caller's query into its URL, and
 * every action ends with ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Each request name is the load method callers pass. An unmatched name builds no request, so
 * getModel_ falls back to a new empty instance.
 */
@ServerModel(baseUrl = "http://api.store.example/",
        load = {@ServerRequest(action = "interface?action=cityList&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get, name = "cityList"),
                @ServerRequest(action = "interface?action=cityList&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get, name = "cityAreaList"),
                @ServerRequest(action = "interface?action=hotCity&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get, name = "cityHot")})
@UseModel
public class CityListModel extends BaseModel {

    // Gson fills this from the response's data key. When the response is an array, getServerModel
    // uses only its first element.
    private List<CityListBean> data;

    public List<CityListBean> getData() {
        return data;
    }

    public void setData(List<com.sellero.shop.rpc.bean.CityListBean> data) {
        this.data = data;
    }
}
