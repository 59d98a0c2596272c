/*
 * Holds a news-count reply whose payload sits in data, fetched through one GET request named news.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.NewsDataBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action=getNewsNum&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "news"),
})
public class NewsModel extends BaseModel {
    // Declared as the underscored bean type, so Gson builds that class when filling this field.
    private NewsDataBean_ data;

    public NewsDataBean_ getData() {
        return data;
    }

    public void setData(NewsDataBean_ data) {
        this.data = data;
    }
}
