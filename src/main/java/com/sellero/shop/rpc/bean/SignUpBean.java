/*
 * Holds a nested UserLoginBean_ user together with five flat values: authuser, bindwx, confirm,
 * subtoken and uid. Every field has a getter and setter that store and return the value with no
 * checks.
 */
package com.sellero.shop.rpc.bean;

public class SignUpBean {

    private UserLoginBean_ user;
    private String authuser;
    /**
     * bindwx and confirm are ints, so a key missing from parsed input leaves them at 0. That case
     * cannot be told apart from an explicit 0.
     */
    private int bindwx;
    private int confirm;
    private String subtoken;
    private String uid;

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }

    public int getBindwx() {
        return bindwx;
    }

    public void setBindwx(int bindwx) {
        this.bindwx = bindwx;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public String getSubtoken() {
        return subtoken;
    }

    public void setSubtoken(String subtoken) {
        this.subtoken = subtoken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SignUpBean{" +
                "user=" + user +
                ", authuser='" + authuser + '\'' +
                ", bindwx=" + bindwx +
                ", confirm=" + confirm +
                ", subtoken='" + subtoken + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
