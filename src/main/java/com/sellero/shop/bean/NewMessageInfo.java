package com.sellero.shop.bean;

/**
 * New-message settings of the user: code 1 is success; data holds the user-message and
 * system-message switches.
 */
public class NewMessageInfo {

    public int code;

    public String msg;

    public DataBean data;

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private int usermsg;

        private int sysmsg;

        public int getUsermsg() {
            return usermsg;
        }

        public int getSysmsg() {
            return sysmsg;
        }
    }
}
