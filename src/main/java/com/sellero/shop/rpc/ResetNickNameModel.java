/*
 * Declares a form-POST request named ResetNickName that sends uid, ticket and nickname to update
 * the user's nickname.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        put = @ServerRequest(
                action = "interface?action=upUsrNickName&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                type = ServerRequest.RequestType.Form,
                fields = { "uid", "ticket", "nickname" },
                method = ServerRequest.RequestMethod.Post,
                model = "this",
                name = "ResetNickName"
        )
)
public class ResetNickNameModel extends BaseModel {

    String nickname;
    // uid and ticket are taken from the current user when the object is constructed, or set to
    // empty strings if there is none.
    String uid = AppGlobals.currentUser != null ? AppGlobals.currentUser.getUid() : "";
    String ticket = AppGlobals.currentUser != null ? AppGlobals.currentUser.getTicket() : "";

}
