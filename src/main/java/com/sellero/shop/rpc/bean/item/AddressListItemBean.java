/*
 * Stores a delivery address as local database columns and sends it to the server as a form POST.
 * The annotations drive generated code: each Column field maps to the local table, and the
 * addressSave put request posts the listed fields from this object, with the query value placed
 * into the action URL.
 */
package com.sellero.shop.rpc.bean.item;

import com.activeandroid.annotation.Column;
import com.sellero.shop.rpc.BaseModel;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * One delivery address of the user, kept in the local database and saved to the server with
 * add_address (the address id goes in as sid).
 */
@LocalDBModel
@UseModel
@ServerModel(
    baseUrl = "https://preapi.shop.example/",
    put = @ServerRequest(
        name = "addressSave",
        action = "interface?action=add_address&sid={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "ticket", "name", "tel", "address", "zip", "province", "city", "area", "email", "addtime", "is_on"}
    )
)
public class AddressListItemBean extends BaseModel {

    @Column
    String zip;

    @Column
    String area;

    @Column
    String address;

    // town is kept only in the local table; it is not among the fields posted by addressSave, and
    // neither are is_far, sid and updatetime.
    @Column
    String town;

    @Column
    String ticket;

    @Column
    String city;

    @Column
    String is_on;

    @Column
    String is_far;

    @Column
    String sid;

    @Column
    String uid;

    @Column
    String province;

    @Column
    String addtime;

    @Column
    String name;

    @Column
    String tel;

    @Column
    String updatetime;

    @Column
    String email;
}
