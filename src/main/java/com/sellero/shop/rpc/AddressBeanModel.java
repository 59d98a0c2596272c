/*
 * Declares a model holding a list of AddressBean entries, with annotations describing a GET
 * request named address whose action takes the {query} value. AddressBeanModel_ extends it to do
 * the loading and JSON conversion.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.AddressBean;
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
        load = @ServerRequest(name = "address", action = "interface?action={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get)
)
public class AddressBeanModel extends BaseModel {

    /**
     * Package-private so AddressBeanModel_ can read and assign it directly in its serialization
     * methods.
     */
    List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }
}
