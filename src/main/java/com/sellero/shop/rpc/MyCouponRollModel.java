/*
 * Holds the coupon-center payload as a list of CouponListModel.DataBean entries. The annotations
 * declare a GET to the coupon_center action named "mycouponroll", with the caller's query placed
 * at {query} and ConstantConfig.BASE_QUERY appended.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://shop-api.example/", load = @ServerRequest(action = "interface?action=coupon_center&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "mycouponroll", method = ServerRequest.RequestMethod.Get))
public class MyCouponRollModel extends  BaseModel {


    private List<CouponListModel.DataBean> data;

    public List<CouponListModel.DataBean> getData() {
        return data;
    }

    public void setData(List<CouponListModel.DataBean> data) {
        this.data = data;
    }
}
