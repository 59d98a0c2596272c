/*
 * Declares a model whose data holds one NearThingsSearchData object rather than a list, annotated
 * to load the search endpoint with the caller's query placed at {query} in the action.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.NearThingsSearchData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.example/v1/",
   load = @ServerRequest(
     action = "searches?type=search&{query}&appver=3.5.06&devicetype=android" +
              "&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
           method = ServerRequest.RequestMethod.Get,
           name = "search"))
public class NearThingsSearchModel
      extends BaseModel {
   
   private NearThingsSearchData data;
   
   public NearThingsSearchData getData() {
      return data;
   }
   
   public void setData(NearThingsSearchData data) {
      this.data = data;
   }
}
