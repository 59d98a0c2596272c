/*
 * Same shape as AddressBeanModel, but the list holds AddressListItemBean_ entries and the GET
 * request fixes action=address, placing the {query} value after it as a further query parameter
 * before BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.AddressListItemBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * 用户地址信息
 */
@UseModel
@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        load = @ServerRequest(name = "address", action = "interface?action=address&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get)
        )
public class AddressModel extends BaseModel {

    List<AddressListItemBean_> list;

    public List<AddressListItemBean_> getList() {
        return list;
    }

    public void setList(List<AddressListItemBean_> list) {
        this.list = list;
    }
}
