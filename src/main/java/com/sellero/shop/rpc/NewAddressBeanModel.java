/*
 * Declares the address model as both a local model and a server model with two GET requests,
 * newaddress and editaddress, that share one action template.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * {query} is filled with the caller's query text, placed right after action= in the request URL.
 */
@UseModel
@ServerModel(baseUrl = "https://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "newaddress", method = ServerRequest.RequestMethod.Get),
        @ServerRequest(action = "interface?action={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "editaddress", method = ServerRequest.RequestMethod.Get)})
public class NewAddressBeanModel extends BaseModel {

}
