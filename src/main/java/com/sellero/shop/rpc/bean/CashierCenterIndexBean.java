/*
 * Holds a points value kept as a String together with a nested ShouquanStatusBean; the accessors
 * only store and return them.
 */
package com.sellero.shop.rpc.bean;

public class CashierCenterIndexBean {
    private String points;
    private ShouquanStatusBean shouquanStatus;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public ShouquanStatusBean getShouquanStatus() {
        return shouquanStatus;
    }

    public void setShouquanStatus(ShouquanStatusBean shouquanStatus) {
        this.shouquanStatus = shouquanStatus;
    }
}
