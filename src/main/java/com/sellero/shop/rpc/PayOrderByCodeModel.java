/*
 * Holds the values of the pay-order-by-code exchange: three order fields that are posted as a
 * form, and two beans that are filled from the server's reply by PayOrderByCodeModel_.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PayByCodeBean;
import com.sellero.shop.rpc.bean.PayOrderBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The put request posts order_sn, order_id and payment_type as form fields; getRequest in
 * PayOrderByCodeModel_ uses the same three names as its default field list.
 */
@ServerModel(
		baseUrl = "http://api.shop.example/",
		put = @ServerRequest(
				action = "interface?action=collectionOrderpay&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
				model = "this",
				fields = {"order_sn", "order_id", "payment_type"},
				method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form,
				name = "payOrderByCode")
)
@UseModel
public class PayOrderByCodeModel extends BaseModel {
	// Not in the posted field list; these are set when a reply object is handed to
	// CastUtility.copy with this model.
	private PayOrderBean charge;
	private PayByCodeBean data;
	private String order_sn;
	private String order_id;
	private String payment_type;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public PayOrderBean getCharge() {
		return charge;
	}

	public void setCharge(PayOrderBean charge) {
		this.charge = charge;
	}

	public PayByCodeBean getData() {
		return data;
	}

	public void setData(PayByCodeBean data) {
		this.data = data;
	}
}
