package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ProfessorListBean {

    private List<JdsListBean> list;

    private int page;

    private int totalPage;


    public List<JdsListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
