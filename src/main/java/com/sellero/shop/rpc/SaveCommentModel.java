/*
 * Posts a comment on bought goods through the savecomment request, a POST form built from this
 * object; the action also carries the caller's {query}. The annotation lists eight fields, and
 * each setter writes one of them. star and rate travel as strings, so a score of 5 is posted as
 * "5".
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Saves the user's comment on a bought goods.
 */
@UseModel
@ServerModel(
    baseUrl = "https://api.shopserver.example/",
    put = @ServerRequest(
        name = "savecomment",
        action = "interface?action=saveComment&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "ticket", "order_sn", "p_id", "rate", "star", "body", "img_id"}
    )
)
public class SaveCommentModel extends BaseModel {

    String uid;

    String ticket;

    String order_sn;

    String p_id;

    String rate;

    String star;

    String body;

    String img_id;

    // The setters are the only writers of the posted fields; a field never set stays null when the
    // form is built.
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
