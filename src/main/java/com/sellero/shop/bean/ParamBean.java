package com.sellero.shop.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ParamBean {

    private List<Object> imgs;

    public List<Object> getImgs() {
        return imgs;
    }

    public void setImgs(List<Object> imgs) {
        this.imgs = imgs;
    }
}
