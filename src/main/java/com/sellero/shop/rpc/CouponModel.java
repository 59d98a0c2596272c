/*
 * Holds a list of CouponBean and declares two GET loads, getCoupon and getCouponFirst. Their
 * actions embed the current user's getUid() value, and getCouponFirst also has a {query} slot for
 * caller parameters.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CouponBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl="http://api.shop.example/",
		load={@ServerRequest(name="getCoupon",
							 action="interface?action=coupon_login&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
							 method=ServerRequest.RequestMethod.Get),
			  @ServerRequest(name="getCouponFirst",
			  				 action="interface?action=coupon_app_first&uid={com.sellero.shop.GlobalConfig.user.getUid()}&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
			  				 method=ServerRequest.RequestMethod.Get)})
public class CouponModel extends BaseModel {

    // Gson fills this from the JSON key "data" when CouponModel_ parses a server response.
    private List<CouponBean> data;

    public List<CouponBean> getData() {
        return data;
    }

    public void setData(List<CouponBean> data) {
        this.data = data;
    }
}
