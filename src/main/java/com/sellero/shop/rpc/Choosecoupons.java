/*
 * A form model for refreshing an order after the user picks cart items and coupons. @ServerModel
 * declares a POST of five string fields as a form named choosecoupons to the order/FrushOrder
 * action, and data holds the totals returned for the order.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Entries in fields must match the Java field names exactly, because each name is both the field
 * looked up and the form key sent.
 */
@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", put =@ServerRequest(action = "order/FrushOrder",
        method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, model = "this",
        name = "choosecoupons", fields = {"cart_ids","uid","seller_coupon_change","is_allow","platform_coupon_code"}))
public class Choosecoupons extends BaseModel {


    // data is not in the fields list, so it is never sent; it only holds the response.
    private DataBean data;


    // These fields are package-private and their names double as form keys, so renaming one also
    // requires changing the fields list in the annotation.
    String cart_ids;

    String uid;
 String seller_coupon_change;
 String is_allow;
 String platform_coupon_code;

    public String getSeller_coupon_change() {
        return seller_coupon_change;
    }

    public String getIs_allow() {
        return is_allow;
    }

    public String getPlatform_coupon_code() {
        return platform_coupon_code;
    }

    public String getUid() {
        return uid;
    }

    public String getCart_ids() {
        return cart_ids;
    }

    public void setSeller_coupon_change(String seller_coupon_change) {
        this.seller_coupon_change = seller_coupon_change;
    }

    public void setIs_allow(String is_allow) {
        this.is_allow = is_allow;
    }

    public void setPlatform_coupon_code(String platform_coupon_code) {
        this.platform_coupon_code = platform_coupon_code;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCart_ids(String cart_ids) {
        this.cart_ids = cart_ids;
    }


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    // Every amount and score is held as a string whose name matches the response key, so callers
    // must parse the numbers themselves and handle null when a key is absent.
    public static class DataBean {

        private String totalMoney;
        private String sellerTotalMoney;
        private String last_integral_all;
        private String last_integral_cost_money_all;
        private String score;
        private String noscore;

        public String getScore() {
            return score;
        }

        public String getNoscore() {
            return noscore;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setNoscore(String noscore) {
            this.noscore = noscore;
        }

        public String getSellerTotalMoney() {
            return sellerTotalMoney;
        }

        public void setSellerTotalMoney(String sellerTotalMoney) {
            this.sellerTotalMoney = sellerTotalMoney;
        }

        public String getLast_integral_cost_money_all() {
            return last_integral_cost_money_all;
        }

        public void setLast_integral_cost_money_all(String last_integral_cost_money_all) {
            this.last_integral_cost_money_all = last_integral_cost_money_all;
        }

        public String getLast_integral_all() {
            return last_integral_all;
        }

        public void setLast_integral_all(String last_integral_all) {
            this.last_integral_all = last_integral_all;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
