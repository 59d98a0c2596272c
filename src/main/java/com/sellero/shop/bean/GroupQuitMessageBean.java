/*
 * Holds the fields of a group quit notice: the operator's nickname, the target user ids and
 * display names as single strings, and a new creator id typed as Object.
 */
package com.sellero.shop.bean;

public class GroupQuitMessageBean {
    private String operatorNickname;
    private String targetUserIds;
    private String targetUserDisplayNames;
    /**
     * Typed as Object, so whatever value is stored comes back uncast, and callers must check its
     * runtime type before using it.
     */
    private Object newCreatorId;

    public String getOperatorNickname() {
        return operatorNickname;
    }

    public void setOperatorNickname(String operatorNickname) {
        this.operatorNickname = operatorNickname;
    }

    public String getTargetUserIds() {
        return targetUserIds;
    }

    public void setTargetUserIds(String targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    public String getTargetUserDisplayNames() {
        return targetUserDisplayNames;
    }

    public void setTargetUserDisplayNames(String targetUserDisplayNames) {
        this.targetUserDisplayNames = targetUserDisplayNames;
    }

    public Object getNewCreatorId() {
        return newCreatorId;
    }

    public void setNewCreatorId(Object newCreatorId) {
        this.newCreatorId = newCreatorId;
    }
}
