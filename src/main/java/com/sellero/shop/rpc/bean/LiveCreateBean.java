package com.sellero.shop.rpc.bean;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveCreateBean implements Serializable {

    private String live_id;

    public String getLive_id() {
        return live_id;
    }
}
