/*
 * Holds a list of HomeLiveBean items, loaded by a GET whose action and the name "lgzb" are set in
 * the ServerModel annotation. UseModel is also present, so the model can be used without a
 * request.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeLiveBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(action = "interface?action=home_live&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "lgzb"))
@UseModel
public class HomeLiveModel extends BaseModel{
    private List<HomeLiveBean> list;

    public List<HomeLiveBean> getList() {
        return list;
    }

    public void setList(List<HomeLiveBean> list) {
        this.list = list;
    }
}
