/*
 * Declares a server-backed model with no fields of its own, loaded by the "codeUse" GET on the
 * order-code use path with a caller query and the shared base query.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
  baseUrl = "http://lifeapi.shop.example/v1/", 
  load = @ServerRequest(action = "order-codes/use?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "codeUse"))
public class LifeNoDataModel extends BaseModel {

}
