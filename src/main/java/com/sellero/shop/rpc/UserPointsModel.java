/*
 * Declares the points model that the UseModel and ServerModel annotations describe: a GET for the
 * giveNewUserPoints action with the caller's query placed in the address, adding nothing to
 * BaseModel.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.example/", 
load = @ServerRequest(name="giveNewUserPoints", action = "interface?action=giveNewUserPoints&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get))
public class UserPointsModel extends com.sellero.shop.rpc.BaseModel{

}
