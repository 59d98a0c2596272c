package com.sellero.shop.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GroupAddMemberBean {

    private List<String> targetUserIds;
    private List<String> targetUserDisplayNames;

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    public List<String> getTargetUserDisplayNames() {
        return targetUserDisplayNames;
    }
}
