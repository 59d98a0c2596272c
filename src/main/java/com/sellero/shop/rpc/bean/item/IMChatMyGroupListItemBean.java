package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMChatMyGroupListItemBean {

    private String chat_img;
    private String chat_name;
    private String chat_id;

    public String getChat_img() {
        return chat_img;
    }

    public String getChat_name() {
        return chat_name;
    }

    public String getChat_id() {
        return chat_id;
    }
}
