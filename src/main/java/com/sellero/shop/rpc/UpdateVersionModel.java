package com.sellero.shop.rpc;

/**
 * Update notice of the app: the store page to open and whether the update is compulsory
 * (isMustUpdate "1").
 */
public class UpdateVersionModel extends BaseModel {

    private String isMustUpdate;

    private String yybUrl;

    public String getIsMustUpdate() {
        return isMustUpdate;
    }

    public String getYybUrl() {
        return yybUrl;
    }
}
