package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GroupRenameBean {

    private String targetGroupName;

    public String getTargetGroupName() {
        return targetGroupName;
    }
}
