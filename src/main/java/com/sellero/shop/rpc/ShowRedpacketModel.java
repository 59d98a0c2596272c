/*
 * Holds the data returned by the show_red_packet call and the uid and ticket sent with it. The
 * annotations declare a form POST that carries only those two fields.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.bean.ShowRedpacketBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 获取拆红句相关信息
 * 
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/", put = @ServerRequest(name = "show_red_packet", model = "this", action = "interface?action=showRedpacket&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        fields = {"uid", "ticket"}, type = ServerRequest.RequestType.Form, method = ServerRequest.RequestMethod.Post))
public class ShowRedpacketModel extends BaseModel {
    private ShowRedpacketBean data;
    // Both values are read from AppGlobals.currentUser when an instance is created, not when it is
    // sent. With no current user both are empty strings.
    String uid = (AppGlobals.currentUser!= null ? AppGlobals.currentUser.getUid() : "");
    String ticket = (AppGlobals.currentUser!= null ? AppGlobals.currentUser.getTicket() : "");

    /**
     * 获取data
     *
     * @return data data
     */
    public ShowRedpacketBean getData() {
        return data;
    }

    /**
     * 设置data
     * @params data data
     */
    public void setData(ShowRedpacketBean data) {
        this.data = data;
    }

}
