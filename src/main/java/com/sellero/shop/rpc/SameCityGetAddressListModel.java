/*
 * Describes the model loaded from the address search-list endpoint, whose response is held in a
 * SameCityAddressDataBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityAddressDataBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The request name "same_city_address" is the name SameCityGetAddressListModel_.getRequest
 * matches, and {query} is where the caller's query string is placed.
 */
@UseModel
@ServerModel(baseUrl = "http://api.sample.example/v1/", load = @ServerRequest(action = "addresses/search-list?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get ,name = "same_city_address"))
public class SameCityGetAddressListModel extends BaseModel {

    /**
     * Filled by Gson from the response field of the same name.
     */
    private SameCityAddressDataBean data;

    public SameCityAddressDataBean getData() {
        return data;
    }

    public void setData(SameCityAddressDataBean data) {
        this.data = data;
    }


}
