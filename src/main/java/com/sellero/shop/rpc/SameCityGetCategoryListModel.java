/*
 * Describes the model loaded from the categories endpoint as a request named "same_city_category",
 * whose response holds a list of category beans.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityCategoryDateBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * {query} in the action marks where the caller's query string goes, and the name identifies this
 * load request.
 */
@UseModel
@ServerModel(baseUrl = "http://api.sample.example/v1/", load = @ServerRequest(action = "categories?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "same_city_category"))
public class SameCityGetCategoryListModel extends BaseModel {


    /**
     * Filled by Gson from a JSON array under the response field named data.
     */
    private List<SameCityCategoryDateBean> data;

    public List<SameCityCategoryDateBean> getData() {
        return data;
    }

    public void setData(List<SameCityCategoryDateBean> data) {
        this.data = data;
    }
}
