/*
 * Declares one POST form request, update_friends_group, that sends uid, ticket, f_id and list_id
 * to the chat interface; unlike the search model, nothing fills uid automatically, so callers set
 * it through setUid before sending.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 更新好友分组
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/", put = {
        @ServerRequest(name = "update_friends_group",  type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "f_id", "list_id"}, model = "this", method = ServerRequest.RequestMethod.Post, action = "interfaceChat?action=update_friends_group&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
})
public class IMUpdateFriendsGroupModel extends BaseModel {
    String uid;
    String f_id;


    // Has no accessor in this class, so only code in the same package can set it.
    String ticket;


    String list_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }
}
