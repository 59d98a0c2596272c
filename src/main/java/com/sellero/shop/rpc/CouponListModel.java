/*
 * Loads, by GET, the coupons a user can receive. The {query} placeholder in the action takes the
 * caller's query string, such as the goods or seller to list for. Each entry of data is one
 * coupon.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Coupons a user can receive for a goods or a seller.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    load = @ServerRequest(
        name = "couponlist",
        action = "interface?action=coupon_list&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class CouponListModel extends BaseModel {

    /**
     * This can be null when the reply has no data list.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        private String title;

        private String desc;

        private int type;

        private int pt;

        private String cash;

        /**
         * The man and jian fields are numeric here, unlike CouponViewPagerModel, where the same
         * names hold strings.
         */
        private double man;

        private double jian;

        private String start_time;

        private String end_time;

        /**
         * The only field with a setter. Changing it updates the held entry in place without
         * reloading the list.
         */
        private int is_receive;

        private String points_type;

        /**
         * The seller id is an int here but a String in CouponViewPagerModel.ListBean.
         */
        private int seller_id;

        private String use_obj;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public int getPt() {
            return pt;
        }

        public String getCash() {
            return cash;
        }

        public double getMan() {
            return man;
        }

        public double getJian() {
            return jian;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public String getPoints_type() {
            return points_type;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public String getUse_obj() {
            return use_obj;
        }
    }
}
