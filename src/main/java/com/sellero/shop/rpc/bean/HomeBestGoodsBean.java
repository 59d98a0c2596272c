package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeBestGoodsItemBean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBestGoodsBean {

    private String title;
    private List<HomeBestGoodsItemBean> data;
    private String type;
    private String subtitle;
    private String image;
    private String img;

    public String getTitle() {
        return title;
    }

    public List<HomeBestGoodsItemBean> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }
}
