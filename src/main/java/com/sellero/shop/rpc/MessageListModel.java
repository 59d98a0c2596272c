/*
 * Holds a list of MessageListBean items. The annotations mark it for local use and describe a GET
 * load request named "newsList", whose brace placeholders are filled from the query and from
 * expressions. The list is null until it is set or parsed.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.MessageListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "http://api.shopservice.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "interface?action=getNewsLists&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com" +
                        ".bwsc.shop.GlobalConfig.user.getTicket()}&num=15&appver=3.5.06&devicetype=android&platform=android" +
                        "{com" + ".bwsc.shop.ConstantConfig.BASE_QUERY}",
                name = "newsList"))
public class MessageListModel extends BaseModel {
    /**
     * Read from and written to the JSON key "list", since no naming annotation renames it.
     */
    private List<MessageListBean> list;

    /**
     * @return The list
     */
    public List<MessageListBean> getList() {
        return list;
    }

    /**
     * @param list The list
     */
    public void setList(List<MessageListBean> list) {
        this.list = list;
    }
}
