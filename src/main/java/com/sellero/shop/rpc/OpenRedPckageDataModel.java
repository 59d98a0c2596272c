/*
 * Declares the request fields for the red-packet call and, through ServerModel, describes its form
 * POST; OpenRedPckageDataModel_ extends it with the network code.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.GetRedPackageBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
		baseUrl = "http://preapi.shop.example/" ,
		put = @ServerRequest(
			name="open_red_pck",
			action="interfaceChat?action=get_red_packet&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
			method=ServerRequest.RequestMethod.Post,
			model="this",
			type=ServerRequest.RequestType.Form,
			fields={"red_id","uid","ticket"}
		
		)
	)

public class OpenRedPckageDataModel extends BaseModel{
	String red_id;
	String uid;
	String ticket;

	
	public GetRedPackageBean getData() {
		return data;
	}
	public void setData(GetRedPackageBean data) {
		this.data = data;
	}
	// Holds the reply payload. It is not in the fields list, so it is left out of the posted form
	// but still read from a reply.
	GetRedPackageBean data;
}
