/*
 * Holds a multiple, welcome text and a list of CollectMoneyTypeBean entries, with plain accessors.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.CollectMoneyTypeBean;

import java.util.List;

public class CashierCenterWelcomeBean {
    /**
     * A double, so it reads 0.0 when never set.
     */
    private double multiple;
    private String welcomeWords;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * here.
     */
    private List<CollectMoneyTypeBean> collectMoneyType;

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    public List<CollectMoneyTypeBean> getCollectMoneyType() {
        return collectMoneyType;
    }

    public void setCollectMoneyType(List<CollectMoneyTypeBean> collectMoneyType) {
        this.collectMoneyType = collectMoneyType;
    }
}
