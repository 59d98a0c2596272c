package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveJoinUserBean {

    private String img_s;


    public String getImg_s() {
        return img_s;
    }
}
