/*
 * Declares a model that holds one list of HomeBannerItemsBean, with three named GET requests that
 * can load it.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

import static com.ixrilix.declex.api.server.ServerRequest.RequestMethod.Get;

/**
 * Each request name (lgzb, llqtj, yymg) matches a branch of HomeSuggestModel_.getRequest, where
 * the {ConstantConfig.BASE_QUERY} placeholder appears as ConstantConfig.BASE_QUERY appended to the
 * address.
 */
@UseModel
@ServerModel(baseUrl = "http://api.store.example/",
        load = {
                @ServerRequest(name = "lgzb", action = "interface?action=home_live&appver=3.5.06&devicetype=android&platform" +
                        "=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = Get),
                @ServerRequest(name = "llqtj", action = "interface?action=home_llqtj&appver=3.5.06&devicetype=android&platform" +
                        "=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = Get),
                @ServerRequest(name = "yymg", action = "interface?action=home_yymg&appver=3.5.06&devicetype=android&platform" +
                        "=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = Get),
        })
public class HomeSuggestModel extends BaseModel {

    // Filled by Gson from the "list" key of a response object, and null when that key is absent.
    private List<HomeBannerItemsBean> list;

    public List<HomeBannerItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeBannerItemsBean> list) {
        this.list = list;
    }


}
