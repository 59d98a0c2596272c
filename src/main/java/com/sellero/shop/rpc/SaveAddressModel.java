/*
 * Carries one address to the addressSave POST request, which sends the thirteen listed fields as a
 * form built from this object (model = "this"). The class has no setters, so only code in this
 * package or the request layer can fill the fields. Every value travels as a string, including
 * addtime and the is_on flag.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Saves one delivery address of the user.
 */
@UseModel
@ServerModel(
    baseUrl = "https://api.shopserver.example/",
    put = @ServerRequest(
        name = "addressSave",
        action = "interface?action=add_address&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "sid", "ticket", "name", "tel", "address", "zip", "province", "city", "area", "email", "addtime", "is_on"}
    )
)
public class SaveAddressModel extends BaseModel {

    String uid;

    String sid;

    String ticket;

    String name;

    String tel;

    String address;

    String zip;

    String province;

    String city;

    String area;

    String email;

    String addtime;

    String is_on;
}
