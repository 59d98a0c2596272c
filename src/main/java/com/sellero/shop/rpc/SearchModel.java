/*
 * Carries the result list of the search_before request as SearchDataBean entries behind one
 * getter/setter pair. SearchModel_ subclasses it to run the single GET named "search" declared in
 * the annotation and map its JSON reply onto the data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SearchDataBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action=search_before&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "search")
})
public class SearchModel extends BaseModel {
    private List<SearchDataBean> data;

    public List<SearchDataBean> getData() {
        return data;
    }

    public void setData(List<SearchDataBean> data) {
        this.data = data;
    }
}
