/*
 * Serializable pair of string fields, red_id and type, which are package-private and so also
 * reachable without accessors inside this package.
 */
package com.sellero.shop.bean;

import java.io.Serializable;

public class PayCheckBean implements Serializable {
    String red_id;
    String type;

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
