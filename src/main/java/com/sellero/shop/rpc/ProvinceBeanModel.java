/*
 * Holds a list of province items and is marked both as a plain model and as a server model. Its
 * single GET request, named 'province', targets the shipping path with {query} filled from the
 * caller's url argument.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.Province.AddressRepository;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
    baseUrl = "http://shop-server.example/",
    load = {
        @ServerRequest(
            action = "shipping/{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
            method = ServerRequest.RequestMethod.Get,
            name = "province")
    }
)
public class ProvinceBeanModel extends BaseModel{

    // The only state that ProvinceBeanModel_ writes and reads in its custom serialization; it is
    // also the name a toJson whitelist would use.
    List<AddressRepository.ProvinceItem> list;

    public List<AddressRepository.ProvinceItem> getList() {
        return list;
    }

    public void setList(List<AddressRepository.ProvinceItem> list) {
        this.list = list;
    }
}
