/*
 * Asks the server for a seller's customer-service business id by form POST. Only seller_id goes
 * out; the reply's data holds the id.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Customer-service business id of a seller, posted with the seller id.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    put = @ServerRequest(
        name = "getbusinessid",
        action = "interface?action=business&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"seller_id"}
    )
)
public class BusinessIdModel extends BaseModel {

    // The single posted field. Set it with setSellerId before the put request runs.
    String seller_id;

    // Filled from the reply. Its bid field is the business id.
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getSellerId() {
        return seller_id;
    }

    public void setSellerId(String seller_id) {
        this.seller_id = seller_id;
    }

    public static class DataBean {

        private String bid;

        public String getBid() {
            return bid;
        }
    }
}
