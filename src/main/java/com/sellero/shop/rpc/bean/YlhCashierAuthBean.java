package com.sellero.shop.rpc.bean;

/**
 * Carries the authorization URL returned for the cashier step.
 */
public class YlhCashierAuthBean {
    private String shouquanUrl;

    public String getShouquanUrl() {
        return shouquanUrl;
    }

    public void setShouquanUrl(String shouquanUrl) {
        this.shouquanUrl = shouquanUrl;
    }
}
