/*
 * Holds two string flags, is_set and redpoint; the fields are package-private, so classes in this
 * package can read them without the accessors.
 */
package com.sellero.shop.rpc.bean;

public class IsSetPwdBean {
    String is_set;
    String redpoint;

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public String getRedpoint() {
        return redpoint;
    }

    public void setRedpoint(String redpoint) {
        this.redpoint = redpoint;
    }
}
