package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ProfessorDetailBean {

    private JdsBean jds;
    private List<SellersBean> sellers;

    public JdsBean getJds() {
        return jds;
    }

    public List<SellersBean> getSellers() {
        return sellers;
    }
}
