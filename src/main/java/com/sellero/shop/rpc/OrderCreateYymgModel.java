/*
 * Holds the request fields and the parsed reply for creating an order. The class annotation posts
 * uid, goods_id, quantity and ylhid as a form to the create action. Callers set these fields
 * through the setters before the put request is sent.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.OrderCreateYymgBean;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(baseUrl = "http://preapi.shop.example/", put = @ServerRequest(action = "yymg/create", name = "create", type = ServerRequest.RequestType.Form, method = ServerRequest.RequestMethod.Post, fields = {"uid", "goods_id", "quantity", "ylhid"}, model = "this"))
public class OrderCreateYymgModel extends BaseModel {
    // Not in the annotation's form field list, so it is left out of the posted body when no
    // explicit name list is given.
    private OrderCreateYymgBean data;

    /**
     * 用户ID
     */
    String uid;

    /**
     * 商品id
     */
    String goods_id;

    /**
     * 数量
     */
    int quantity;

    String ylhid;

    public String getYlhid() {
        return ylhid;
    }

    public void setYlhid(String ylhid) {
        this.ylhid = ylhid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public OrderCreateYymgBean getData() {
        return data;
    }

    public void setData(OrderCreateYymgBean data) {
        this.data = data;
    }
}
