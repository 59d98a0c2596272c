/*
 * Holds a list of LocalCacheLiveDbModel_ entries in a data field with a getter and setter; its
 * annotations declare a GET request named liveSearchBefore whose URL carries a {query} placeholder
 * in the key parameter.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.db.bean.LocalCacheLiveDbModel_;

import java.util.List;

@com.ixrilix.declex.api.model.UseModel
@com.ixrilix.declex.api.server.ServerModel(baseUrl = "http://api.shop.example/", load = @com.ixrilix.declex.api.server.ServerRequest(action = "interface?action=liveSearchBefore&key={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method =  com.ixrilix.declex.api.server.ServerRequest.RequestMethod.Get, name = "liveSearchBefore"))
public class SearchLiveBeforeModel extends BaseModel {
    private List<LocalCacheLiveDbModel_> data;

    public List<LocalCacheLiveDbModel_> getData() {
        return data;
    }

    public void setData(List<LocalCacheLiveDbModel_> data) {
        this.data = data;
    }
}
