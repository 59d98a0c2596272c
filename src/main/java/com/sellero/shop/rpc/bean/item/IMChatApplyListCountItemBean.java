package com.sellero.shop.rpc.bean.item;

import java.util.List;
/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMChatApplyListCountItemBean {

    private String img;


    public String getImg() {
        return img;
    }
}
