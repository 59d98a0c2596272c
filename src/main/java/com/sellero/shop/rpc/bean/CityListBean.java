package com.sellero.shop.rpc.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CityListBean extends BaseIndexPinyinBean {

    private String name;
    private String area;
    private String cid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
