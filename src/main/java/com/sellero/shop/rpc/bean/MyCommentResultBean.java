/*
 * Holds one of the user's comments on a product: the star rating, body and time, and the product's
 * image and name. It also holds nested lists of images and replies, each entry parsed into its own
 * bean.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.MyCommentImgsBean;
import com.sellero.shop.rpc.bean.item.MyCommentResultReplysBean;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class MyCommentResultBean {

    /**
     * imgs and replys are null, not empty, when the JSON lacks them, so check them before
     * iterating.
     */
    private List<MyCommentImgsBean> imgs;
    private List<MyCommentResultReplysBean> replys;
    private String img;
    private String goods_name;
    private String order_sn;
    private String g_id;
    /**
     * star is an int and reads 0 when absent.
     */
    private int star;
    private String addtime;
    private String body;
    private String p_id;
    private String comment_id;

    public List<MyCommentImgsBean> getImgs() {
        return imgs;
    }

    public List<MyCommentResultReplysBean> getReplys() {
        return replys;
    }

    public String getImg() {
        return img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getG_id() {
        return g_id;
    }

    public int getStar() {
        return star;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBody() {
        return body;
    }

    public String getP_id() {
        return p_id;
    }

    public String getComment_id() {
        return comment_id;
    }
}
