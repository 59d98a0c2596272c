/*
 * Holds five string values, id, rcmdid, stockpoint, redpoint and whitepoint, with no parsing or
 * checks. It uses default Java serialization, and with no serialVersionUID declared, Java derives
 * one from the class structure, so changing the fields changes that identity.
 */
package com.sellero.shop.rpc.bean;

import java.io.Serializable;

public class PointBean implements Serializable {

    String id;
    String rcmdid;
    String stockpoint;
    String redpoint;
    String whitepoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRcmdid() {
        return rcmdid;
    }

    public void setRcmdid(String rcmdid) {
        this.rcmdid = rcmdid;
    }

    public String getStockpoint() {
        return stockpoint;
    }

    public void setStockpoint(String stockpoint) {
        this.stockpoint = stockpoint;
    }

    public String getRedpoint() {
        return redpoint;
    }

    public void setRedpoint(String redpoint) {
        this.redpoint = redpoint;
    }

    public String getWhitepoint() {
        return whitepoint;
    }

    public void setWhitepoint(String whitepoint) {
        this.whitepoint = whitepoint;
    }
}
