/*
 * Loads one page of the user's coupons by GET. {query} carries the state and page the caller
 * wants. The reply gives the page's entries, the count of coupons in each state (available, used,
 * disabled) and the paging position.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * One page of the user's coupons of one state, with the count of each state.
 */
@UseModel
@ServerModel(
    baseUrl = "https://preapi.shopservice.example/",
    load = @ServerRequest(
        name = "couponviewpager",
        action = "interface?action=mycoupons&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class CouponViewPagerModel extends BaseModel {

    /**
     * Holds only the requested page's entries; the three counts cover every page.
     */
    List<ListBean> list;

    int available_count;

    int used_count;

    int disabled_count;

    /**
     * totalPage and currentPage let a caller stop loading when currentPage reaches totalPage.
     */
    int totalPage;

    int currentPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getAvailable_count() {
        return available_count;
    }

    public int getUsed_count() {
        return used_count;
    }

    public int getDisabled_count() {
        return disabled_count;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Every field is a String, including amounts such as cash, man and jian, so callers parse them
     * before doing arithmetic.
     */
    public static class ListBean {

        private String type;

        private String pt;

        private String cash;

        private String man;

        private String jian;

        private String desc;

        private String start_time;

        private String end_time;

        private String points_type;

        private String seller_id;

        /**
         * The shop name comes with each coupon, so the list can show it without a second request.
         */
        private String storeName;

        private String use_obj;

        public String getType() {
            return type;
        }

        public String getPt() {
            return pt;
        }

        public String getCash() {
            return cash;
        }

        public String getMan() {
            return man;
        }

        public String getJian() {
            return jian;
        }

        public String getDesc() {
            return desc;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPoints_type() {
            return points_type;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getUse_obj() {
            return use_obj;
        }
    }
}
