package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.SameCityAddressDataItemBean;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityAddressDataBean {

    private List<SameCityAddressDataItemBean> list;
    private int is_open;

    public List<SameCityAddressDataItemBean> getList() {
        return list;
    }

    public int getIs_open() {
        return is_open;
    }
}
