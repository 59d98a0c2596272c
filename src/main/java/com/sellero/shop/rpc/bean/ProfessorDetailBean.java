package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ProfessorDetailBean {

    private String jds;
    private String sellers;

    public String getJds() {
        return jds;
    }

    public String getSellers() {
        return sellers;
    }
}
