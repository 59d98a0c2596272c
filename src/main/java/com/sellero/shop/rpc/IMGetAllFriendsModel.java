/*
 * Declares one form POST request, im_get_all_friends, which sends uid and ticket and fills the
 * data list of IMGetAllFriendsBean from the reply.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://preapi.service.example/",
        put = @ServerRequest(
                method = ServerRequest.RequestMethod.Post,
                action = "interfaceChat?action=get_friends_list&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                model = "this",
                fields = {"uid", "ticket"},
                name = "im_get_all_friends",
                type = ServerRequest.RequestType.Form))
public class IMGetAllFriendsModel extends BaseModel {

    private List<IMGetAllFriendsBean> data;

    // uid and ticket are read from AppGlobals.currentUser once, when the instance is created, and
    // are empty strings if no user is set then. A later change of user is not seen by an existing
    // instance.
    String uid = AppGlobals.currentUser != null ? AppGlobals.currentUser.getUid() : "";

    String ticket = AppGlobals.currentUser != null ? AppGlobals.currentUser.getTicket() : "";

    public List<IMGetAllFriendsBean> getData() {
        return data;
    }

    public void setData(List<IMGetAllFriendsBean> data) {
        this.data = data;
    }
}
