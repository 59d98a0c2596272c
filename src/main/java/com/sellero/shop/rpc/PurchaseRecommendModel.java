/*
 * Holds a list of recommended goods items and is marked both as a plain model and as a server
 * model. Its one GET request, named 'recommend', calls the purchaserecommend action, placing
 * {query} among the query parameters before the fixed suffix and ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
    baseUrl = "http://shop-server.example/",
    load = {
        @ServerRequest(
            action = "interface?action=purchaserecommend&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
            method = ServerRequest.RequestMethod.Get,
            name = "recommend")
    }
)
public class PurchaseRecommendModel extends BaseModel{

    List<HomeGoodsItemsBean> recommend;

    public List<HomeGoodsItemsBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeGoodsItemsBean> recommend) {
        this.recommend = recommend;
    }
}
