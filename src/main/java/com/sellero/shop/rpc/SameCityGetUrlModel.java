/*
 * Holds a response whose data is a SameCityPageUrlBean. Its annotations declare one GET request
 * named sameCityUrl to the app config action, with ConstantConfig.BASE_QUERY appended through a
 * brace placeholder.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityPageUrlBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
		baseUrl = "http://api.example/v1/",
		load = @ServerRequest(
				name = "sameCityUrl",
				method = ServerRequest.RequestMethod.Get,
				action = "commons/app-config?&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
		)
)
public class SameCityGetUrlModel extends BaseModel {

    private

    SameCityPageUrlBean data;

    public SameCityPageUrlBean getData() {
        return data;
    }

    public void setData(SameCityPageUrlBean data) {
        this.data = data;
    }
}
