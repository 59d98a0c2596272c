/*
 * Thin subclass of BaseInfo whose two constructors only forward to BaseInfo's matching
 * constructors.
 */
package com.sellero.shop.bean;

public class GroupInfo  extends BaseInfo{
    public GroupInfo() {
        super();
    }

    public GroupInfo(String groupId, String groupName) {
        super(groupId, groupName);
    }
}
