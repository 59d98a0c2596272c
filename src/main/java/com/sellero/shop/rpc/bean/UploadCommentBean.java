package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class UploadCommentBean {

    private String img_id;


    public String getImg_id() {
        return img_id;
    }
}
