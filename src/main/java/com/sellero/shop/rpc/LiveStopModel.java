/*
 * Describes a model sent by a form POST named liveStop. The POST carries the uid and live_id
 * fields of this instance, and the reply's data key can fill the data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveStopBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
    baseUrl = "http://api.store.example/",
    put = @ServerRequest(
        action = "interface?action=livestop&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        name = "liveStop",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid","live_id"}
))
public class LiveStopModel extends BaseModel {
    // uid and live_id are the two form fields named in the put request. They are package-private,
    // so the subclass in this package reads and writes them directly.
    String uid;
    String live_id;
    private LiveStopBean data;

    public LiveStopBean getData() {
        return data;
    }

    public void setData(LiveStopBean data) {
        this.data = data;
    }
}
