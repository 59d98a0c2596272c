package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMChatContactsListInfoBean {

    private String data;
    private String remark;
    private String img;
    private String nickname;

    public String getData() {
        return data;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }
}
