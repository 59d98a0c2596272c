/*
 * Declares a user-id holder for phone-number checks with two GET requests on the same checkParam
 * action. "check" puts the query after tel= with type=1, and "checkRegister" inserts the query as
 * raw parameters with type=4; both append ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
         baseUrl = "http://preapi.shop-service.example/",
         load = {@ServerRequest(method= ServerRequest.RequestMethod.Get,
                                name = "check",
                                action = "interface?action=checkParam&tel={query}&type=1&appver=3.5.06&devicetype=android&platform=android"
                                         + "{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
                @ServerRequest(method= ServerRequest.RequestMethod.Get,
                        name = "checkRegister",
                        action = "interface?action=checkParam&{query}&type=4&appver=3.5.06&devicetype=android&platform=android"
                                + "{com.sellero.shop.ConstantConfig.BASE_QUERY}")}

         )
@UseModel
public class CheckPhoneModel extends BaseModel{
         // The class's only own field, and the name an include list passed to toJson must use.
         private String uid;

         public String getUid() {
                  return uid;
         }

         public void setUid(String uid) {
                  this.uid = uid;
         }
}
