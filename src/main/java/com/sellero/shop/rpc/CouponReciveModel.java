/*
 * Adds no fields to BaseModel and declares a single GET load, getcoupon, whose action includes a
 * {query} slot for caller parameters.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl="http://api.shop.example/",
		load=@ServerRequest(name="getcoupon",
							action="interface?action=get_coupon&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
							method=ServerRequest.RequestMethod.Get))
public class CouponReciveModel extends BaseModel {

}
