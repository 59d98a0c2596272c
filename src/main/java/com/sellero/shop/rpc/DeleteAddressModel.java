/*
 * Deletes one of the user's delivery addresses with a form POST of uid, ticket and sid.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Deletes one delivery address (sid) of the user.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    put = @ServerRequest(
        name = "addressDel",
        action = "interface?action=del_address&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "ticket", "sid"}
    )
)
public class DeleteAddressModel extends BaseModel {

    // There are no setters. These package-private fields are written directly, from the same
    // package.
    String uid;

    String ticket;

    // Identifies which address to delete.
    String sid;
}
