/*
 * Describes the home pop-up advert loaded by a GET to the alertimg action. The reply's fields fill
 * this model, and the getters expose them unchanged.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Home pop-up advert: its image, what it opens (type, url, object_id) and its id.
 */
@UseModel
@ServerModel(
    baseUrl = "http://preapi.example/",
    load = @ServerRequest(
        name = "alertimg",
        action = "interface?action=alertimg&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class AlertimgModel extends BaseModel {

    /**
     * Image address of the advert.
     */
    String img;

    String object_id;

    String oid;

    String subtitle;

    String title;

    /**
     * The type, url and object_id fields together say what the advert opens.
     */
    String type;

    String url;

    public String getImg() {
        return img;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getOid() {
        return oid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
