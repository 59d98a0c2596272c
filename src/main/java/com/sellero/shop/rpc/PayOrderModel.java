/*
 * Declares a payable-order model whose annotation describes two form-encoded POST requests to one
 * base URL. Each request sends the order number plus either a channel or a payment type, and the
 * parsed reply lands in data.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PayOrderBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Each fields list doubles as the default form body: yymgOrderPay posts order_sn and channel,
 * while orderPay posts order_sn and payment_type.
 */
@ServerModel(
        baseUrl = "http://api.shop.example/",
        put = {
                @ServerRequest(
                        action = "yymg/charge",
                        method = ServerRequest.RequestMethod.Post,
                        type = ServerRequest.RequestType.Form,
                        model = "this",
                        fields = {"order_sn", "channel"},
                        name = "yymgOrderPay"
                ),
                @ServerRequest(
                        action = "interface?action=orderPay",
                        method = ServerRequest.RequestMethod.Post,
                        type = ServerRequest.RequestType.Form,
                        model = "this",
                        fields = {"order_sn", "payment_type"},
                        name = "orderPay"
                ),
        }
)
@UseModel
public class PayOrderModel extends BaseModel {

    // These fields are package-private so the companion class in this package reads and writes
    // them directly, and their names become the form keys.
    String order_sn,channel,payment_type;

    // Gson reads the reply object from either a data key or a charge key, and writes it back under
    // data.
    @SerializedName(value = "data", alternate = {"charge"})
    private PayOrderBean data;

    public PayOrderBean getData() {
        return data;
    }

    public void setData(PayOrderBean data) {
        this.data = data;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }
}
