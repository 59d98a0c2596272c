/*
 * Declares a model whose data is a list of NearThingsBeforeSearchHotItem, annotated to load the
 * complement search with the caller's query placed at {query}; NearThingsComplementModel_ builds
 * that GET.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.NearThingsBeforeSearchHotItem;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.example/v1/",
   load = @ServerRequest(
     action = "searches?type=complement&{query}&appver=3.5.06&devicetype=android" +
              "&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
           method = ServerRequest.RequestMethod.Get,
           name = "complement"))
public class NearThingsComplementModel
      extends BaseModel {
   
   /**
    * Bound to the response's "data" key; declared here, so a toJson field list can filter it.
    */
   private List<NearThingsBeforeSearchHotItem> data;
   
   public List<NearThingsBeforeSearchHotItem> getData() {
      return data;
   }
   
   public void setData(List<NearThingsBeforeSearchHotItem> data) {
      this.data = data;
   }
}
