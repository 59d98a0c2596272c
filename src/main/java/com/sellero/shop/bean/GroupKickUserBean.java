package com.sellero.shop.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GroupKickUserBean {

    private List<String> targetUserIds;

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }
}
