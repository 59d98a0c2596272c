/*
 * Holds the form fields for the order/ConfirmOrderPage call (ticket, cart_ids, uid, direct, sid)
 * and the SettlementBean reply in data. SettlementBeanModel_ reads and writes these
 * package-private fields directly. Gson uses no naming policy, so the field names are also the
 * JSON and form keys.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.bean.SettlementBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Sends the five listed fields as a form POST, under the name settlementcart.
 * SettlementBeanModel_.getRequest repeats this URL, name and default field list, so a change here
 * must also be made there.
 */
@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/",
        put = @ServerRequest(action = "order/ConfirmOrderPage",
                            method = ServerRequest.RequestMethod.Post,
                            model = "this",
                            name = "settlementcart",
                            type = ServerRequest.RequestType.Form,
                            fields = {"ticket","cart_ids","uid","direct","sid"}
        )

)
public class SettlementBeanModel extends BaseModel {

    String uid;
    String cart_ids;
    String ticket;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    String sid;


    public SettlementBean getData() {
        return data;
    }

    public void setData(SettlementBean data) {
        this.data = data;
    }

    SettlementBean data;

    public String getUid() {
        return uid;
    }

    public String getCart_ids() {
        return cart_ids;
    }

    public String getTicket() {
        return ticket;
    }



    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCart_ids(String cart_ids) {
        this.cart_ids = cart_ids;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    String direct;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

}
