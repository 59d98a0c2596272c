package com.sellero.shop.rpc.bean;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class PayByCodeBean implements Serializable {

    private String headerimg;
    private String money;
    private String name;
    private String pay_type;

    public String getHeaderimg() {
        return headerimg;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPay_type() {
        return pay_type;
    }
}
