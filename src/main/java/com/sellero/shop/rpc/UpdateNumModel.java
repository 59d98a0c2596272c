/*
 * Carries the form fields for the update_num put, a POST whose body UpdateNumModel_ builds from
 * these fields and whose JSON reply is copied back into the same instance.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/", 
		put = {
		@ServerRequest(action = "interfaceChat?action=update_payment_verify&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "update_num", model = "this", method = ServerRequest.RequestMethod.Post, type= ServerRequest.RequestType.Form,
				fields = {"uid", "ticket", "mobile"}),
})
public class UpdateNumModel extends BaseModel {
	String uid,ticket,mobile;
	
}
