/*
 * Holds the application configuration as one AppConfigModel bean and declares the appConfig GET
 * request that AppConfigModel_ builds.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.AppConfigBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The request omits a query placeholder, so the action URL is fixed apart from the appended base
 * query.
 */
@UseModel
@ServerModel(baseUrl="http://preapi.shop.example/",
        load = @ServerRequest(name="appConfig",
                action="interface?action=appConfig&"+
                        "appver=3.5.06&devicetype=android&platform=android"+
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}", method=ServerRequest.RequestMethod.Get))
public class AppConfigModel extends BaseModel {

	private AppConfigBean data;


	public AppConfigBean getData() {
		return data;
	}

	public void setData(AppConfigBean data) {
		this.data = data;
	}

}
