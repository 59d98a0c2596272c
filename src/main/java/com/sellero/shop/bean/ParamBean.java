package com.sellero.shop.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ParamBean {

    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
