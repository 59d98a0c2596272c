/*
 * Creates the order for a payment to a seller's collection code. The six setters fill the form
 * fields posted with the request. data returns the created order as a PayByCodeOrderBean.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Creates the order of a payment to a seller's collection code.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    put = @ServerRequest(
        name = "collectionBycode",
        action = "interface?action=collectionBycode&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "ticket", "collectionid", "money", "remark", "from"}
    )
)
public class CreateOrderByCodeModel extends BaseModel {

    // These six fields match the request's fields list name for name.
    String uid;

    String ticket;

    String collectionid;

    // The amount is sent as text, exactly as set, with no formatting applied here.
    String money;

    String remark;

    String from;

    // Not posted; it is filled only from the reply.
    com.sellero.shop.rpc.bean.PayByCodeOrderBean data;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setCollectionid(String collectionid) {
        this.collectionid = collectionid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public com.sellero.shop.rpc.bean.PayByCodeOrderBean getData() {
        return data;
    }
}
