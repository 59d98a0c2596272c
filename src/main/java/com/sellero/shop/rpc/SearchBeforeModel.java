/*
 * Declares, through @ServerModel, a GET request named search_before on the given base URL and
 * action, and holds its payload as a SearchBean in data alongside whatever BaseModel provides.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SearchBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://api.shopserver.example/",
        load = @ServerRequest(
                action = "interface?action=search_before&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "search_before",
                method = ServerRequest.RequestMethod.Get
        )
)
public class SearchBeforeModel extends BaseModel {


    private SearchBean data;

    public SearchBean getData() {
        return data;
    }

    public void setData(SearchBean data) {
        this.data = data;
    }
}
