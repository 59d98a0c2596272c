/*
 * Declares the uid, ticket and mobile fields of a payment-verification request, whose annotations
 * describe one form POST named check_num that sends all three fields and reads the reply into this
 * model.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", put = {
		@ServerRequest(action = "interfaceChat?action=set_payment_verify&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", fields = {
				"uid", "ticket", "mobile" }, model = "this", name = "check_num", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form), })
public class CheckNumModel extends BaseModel {
	String uid;
	String ticket;
	String mobile;
}
