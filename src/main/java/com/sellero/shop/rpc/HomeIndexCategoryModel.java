/*
 * Holds the category list from the server as HomeIndexPlatformBean_ items; the annotations declare
 * one named GET request, category, built from the base address, a fixed query string and the
 * ConstantConfig.BASE_QUERY placeholder.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = {
                @ServerRequest(name = "category", action = "interface?action=category&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
        }
)
public class HomeIndexCategoryModel extends BaseModel {

    // Stays null until set or filled from a response's list key.
    private List<HomeIndexPlatformBean_> list;

    public List<HomeIndexPlatformBean_> getList() {
        return list;
    }

    public void setList(List<HomeIndexPlatformBean_> list) {
        this.list = list;
    }
}
