/*
 * Holds the totals reported when a live session stops, as strings: total_jifen, total_quan and
 * total_user.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

public class LiveStopBean extends RbBean<LiveStopBean> {


    public LiveStopEntity data;

    public class LiveStopEntity {

        public String total_jifen;
        public String total_quan;
        public String total_user;
    }
}
