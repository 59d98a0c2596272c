/*
 * Describes the contacts-list reply: a list of IMChatContactsListInfoBean entries under data,
 * reachable through two named GET requests that differ only in their action, one for connection
 * groups and one for friend groups.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Each request name matches a branch of getRequest in IMChatContactsListInfoModel_, which puts the
 * caller's query where {query} stands and appends BASE_QUERY.
 */
@ServerModel(baseUrl = "http://preapi.example/", load = {
        @ServerRequest(
                name = "imchat_contacts_list_info",
                method = ServerRequest.RequestMethod.Get,
                action = "interfaceChat?action=connection_group_info&{query}&appver=3.5.06"
                        + "&devicetype=android&platform=android"
                        + "{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
        @ServerRequest(
                name = "imchat_friends_list_info",
                method = ServerRequest.RequestMethod.Get,
                action = "interfaceChat?action=friends_group_info&{query}&appver=3.5.06"
                        + "&devicetype=android&platform=android"
                        + "{com.sellero.shop.ConstantConfig.BASE_QUERY}")
}) @UseModel
public class IMChatContactsListInfoModel extends BaseModel {

    // Filled by Gson from the reply's data key; it stays null when the reply has no such key.
    private List<IMChatContactsListInfoBean> data;

    public List<IMChatContactsListInfoBean> getData() {
        return data;
    }

    public void setData(List<IMChatContactsListInfoBean> data) {
        this.data = data;
    }
}
