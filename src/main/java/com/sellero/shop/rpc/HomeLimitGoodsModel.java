/*
 * Holds a classify bean, a list of goods items and a long time value, filled from JSON by
 * HomeLimitGoodsModel_. The ServerModel annotation gives the GET base URL and action, with a
 * placeholder where ConstantConfig.BASE_QUERY is appended.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeClassifyBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * The name "xsqg" must equal the name getRequest checks, or no request is built.
 */
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(action = "interface?action=xsqg_home&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "xsqg"))
@UseModel
public class HomeLimitGoodsModel extends BaseModel{
    private HomeClassifyBean classify;
    private List<HomeGoodsItemsBean> list;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public HomeClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(HomeClassifyBean classify) {
        this.classify = classify;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }
}
