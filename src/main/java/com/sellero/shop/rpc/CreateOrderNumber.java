/*
 * Describes an order-creation request. Its ServerModel annotation maps a form POST named
 * createordernumber to the order/create action under the base URL and lists the nine String fields
 * to send. The data member holds an order number and amount in a nested bean.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The fields list names the nine String fields declared below, one for one.
 */
@UseModel
@ServerModel(
       baseUrl = "http://api.shop.example/",
       put = @ServerRequest(
                    fields = {"cart_ids", "uid", "sid", "platform_coupon","coupons","is_allow","direct","pt","user_remarks"},
        		model = "this",
            	name = "createordernumber",
            	action = "order/create",
            	method = ServerRequest.RequestMethod.Post,
            	type = ServerRequest.RequestType.Form
       )
)
public class CreateOrderNumber extends BaseModel {
	// All nine values are kept as Strings, including flag-like ones such as is_allow and direct,
	// and stay null until set.
	String cart_ids,uid, sid,platform_coupon,coupons,is_allow,direct,pt,user_remarks;



	public String getUser_remarks() {
		return user_remarks;
	}

	public void setUser_remarks(String user_remarks) {
		this.user_remarks = user_remarks;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public String getIs_allow() {
		return is_allow;
	}

	public void setIs_allow(String is_allow) {
		this.is_allow = is_allow;
	}



	public String getUid() {
		return uid;
	}



	public String getSid() {
		return sid;
	}



	public String getCart_ids() {
		return cart_ids;
	}



	public void setSid(String sid) {
		this.sid = sid;
	}



	public void setCart_ids(String cart_ids) {
		this.cart_ids = cart_ids;
	}



	public void setUid(String uid) {
		this.uid = uid;
	}



	public String getPlatform_coupon() {
		return platform_coupon;
	}



	public String getCoupons() {
		return coupons;
	}



	public void setPlatform_coupon(String platform_coupon) {
		this.platform_coupon = platform_coupon;
	}



	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}



	// Left out of the annotation's fields list, unlike the nine request values above.
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	// Both values, the amount included, are kept as Strings, so callers parse order_money
	// themselves when they need a number.
	public static class DataBean {
		private String order_sn;
		private String order_money;

		public String getOrder_sn() {
			return order_sn;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public String getOrder_money() {
			return order_money;
		}

		public void setOrder_money(String order_money) {
			this.order_money = order_money;
		}
	}
}
