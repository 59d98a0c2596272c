package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ProfessorListBean {

    private String list;

    private String page;

    private String totalPage;


    public String getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
