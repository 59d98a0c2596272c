package com.sellero.shop.rpc.bean.item;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class MyCommentResultReplysBean {

    private List<MyCommentImgsBean> imgs;
    private int star;
    private String body;

    public List<MyCommentImgsBean> getImgs() {
        return imgs;
    }

    public int getStar() {
        return star;
    }

    public String getBody() {
        return body;
    }
}
