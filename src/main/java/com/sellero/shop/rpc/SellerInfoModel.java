/*
 * Declares the GET that loads seller information, with the caller's query string taking the place
 * of {query}. The reply's data object is kept as a SellerInfoDataBean, and SellerInfoModel_ sends
 * the request.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SellerInfoDataBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shopserver.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "interface?action=sellerInfo&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "sellerInfo"
        )
)
public class SellerInfoModel extends BaseModel {

    /**
     * Gson fills this from the reply's data member by field name.
     */
    private SellerInfoDataBean data;

    public SellerInfoDataBean getData() {
        return data;
    }

    public void setData(SellerInfoDataBean data) {
        this.data = data;
    }

}
