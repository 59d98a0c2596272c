/*
 * Declares two POST form requests to the chat interface, with the parsed response read back into
 * this model, including data: searchUser sends uid, ticket and name, while searchUserById sends
 * uid, ticket and s_id.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 搜索用户
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/", put = {
        @ServerRequest(name = "searchUser", type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "name"}, model = "this", method = ServerRequest.RequestMethod.Post, action = "interfaceChat?action=search_user&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
        @ServerRequest(name = "searchUserById", type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "s_id"}, model = "this", method = ServerRequest.RequestMethod.Post, action = "interfaceChat?action=search_user_by_id&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}")
})
public class IMSearchUserModel extends BaseModel {
    String uid;

    // Only searchUserById sends this; searchUser sends name instead.
    String s_id;


    String ticket;

    public IMSearchUserBean getData() {
        return data;
    }

    public void setData(IMSearchUserBean data) {
        this.data = data;
    }


    String name;
    private IMSearchUserBean data;

    {
        // Runs on every construction, so uid is the current user's id, or an empty string when no
        // user is signed in; ticket is left unset.
        uid = AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getUid();
    }
}
