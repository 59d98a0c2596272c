/*
 * Data model for message-push results, holding a list of HomeMsgPushItemBean under the JSON key
 * data. Its annotations mark it for local-model use and declare a GET load named home_msg_push
 * whose action has no query placeholder.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeMsgPushItemBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.example/", load = @ServerRequest(name = "home_msg_push", action = "interface?action=msgPush&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get))
public class HomeMsgPushModel extends BaseModel {

    private List<HomeMsgPushItemBean> data;

    public List<HomeMsgPushItemBean> getData() {
        return data;
    }

    public void setData(List<HomeMsgPushItemBean> data) {
        this.data = data;
    }
}
