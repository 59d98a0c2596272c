package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeProxyBean {

    private String phone;
    private ProxyType type;
    private String title;
    private String subTitle;
    private String name;
    private int showClose;

    public String getPhone() {
        return phone;
    }

    public ProxyType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public int getShowClose() {
        return showClose;
    }

    /**
     * Kind of proxy offer the dialog shows.
     */
    public enum ProxyType {
        proxy, union
    }

}
