/*
 * Describes a model that loads through one GET request named liveTxt. Its action ends with the
 * BASE_QUERY constant, and the reply's data key fills the data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LivePrepareTipsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://api.store.example/", load = @ServerRequest(
        name = "liveTxt",
        action = "liveStarttxt&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get
))
public class LivePrepareTipsModel extends BaseModel {
    /**
     * Gson fills this from the reply's data key. It stays null when the key is missing.
     */
    private LivePrepareTipsBean data;

    public LivePrepareTipsBean getData() {
        return data;
    }

    public void setData(LivePrepareTipsBean data) {
        this.data = data;
    }
}
