/*
 * Holds a CompanyIdBean under data. Its annotations declare a GET load request named companyid,
 * with a {query} placeholder placed before fixed app-version and platform parameters.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CompanyIdBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://mtalk.53kf.com/interface/",
        load = @ServerRequest(
                action = "kfClientGetInfo.php?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "companyid",
                method = ServerRequest.RequestMethod.Get
        ))
public class CompanyIdModel extends BaseModel {
	/**
	 * Payload of the reply; Gson fills it by matching the field name.
	 */
	private CompanyIdBean data;

	public CompanyIdBean getData() {
		return data;
	}

	public void setData(CompanyIdBean data) {
		this.data = data;
	}
}
