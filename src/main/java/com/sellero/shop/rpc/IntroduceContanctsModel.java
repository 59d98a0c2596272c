/*
 * Declares, through annotations, a GET request named recommender whose path carries the caller's
 * query, fixed client parameters and ConstantConfig.BASE_QUERY. It also applies UseModel, and
 * keeps the reply's data object as an IntroduceContactsBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IntroduceContactsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 推荐人模型类
 */
@ServerModel(baseUrl = "http://preapi.example/",
		load = @ServerRequest(action = "user/recommender?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
				, method = ServerRequest.RequestMethod.Get, name = "recommender"))
@UseModel
public class IntroduceContanctsModel extends BaseModel {

	private IntroduceContactsBean data;

	public IntroduceContactsBean getData() {
		return data;
	}

	public void setData(IntroduceContactsBean data) {
		this.data = data;
	}
}
