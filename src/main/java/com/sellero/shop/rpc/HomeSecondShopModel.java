/*
 * Holds the home screen's second-shop data as one HomeSecondShopBean, loaded by a single GET
 * request named ylms. The URL template has no {query} slot, so the same URL is requested for any
 * query, with ConstantConfig.BASE_QUERY at its end.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeSecondShopBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.example/",
        load =
                @ServerRequest(method = ServerRequest.RequestMethod.Get,
                        name = "ylms",
                        action = "interface?action=secondShop&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}")
)
public class HomeSecondShopModel extends BaseModel{

    /**
     * The only data field; null until set or loaded.
     */
    private HomeSecondShopBean sencondshop;

    public HomeSecondShopBean getSencondshop() {
        return sencondshop;
    }

    public void setSencondshop(HomeSecondShopBean sencondshop) {
        this.sencondshop = sencondshop;
    }
}
