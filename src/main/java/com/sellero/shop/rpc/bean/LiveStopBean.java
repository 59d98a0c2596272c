/*
 * Holds three long totals, total_user, total_jifen and total_quan, as plain fields with a getter
 * and setter each; every total reads zero until set, and nothing checks the values.
 */
package com.sellero.shop.rpc.bean;

public class LiveStopBean {

    private long total_user;
    private long total_jifen;
    private long total_quan;

    public long getTotal_user() {
        return total_user;
    }

    public void setTotal_user(long total_user) {
        this.total_user = total_user;
    }

    public long getTotal_jifen() {
        return total_jifen;
    }

    public void setTotal_jifen(long total_jifen) {
        this.total_jifen = total_jifen;
    }

    public long getTotal_quan() {
        return total_quan;
    }

    public void setTotal_quan(long total_quan) {
        this.total_quan = total_quan;
    }
}
