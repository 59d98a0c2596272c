package com.sellero.shop.rpc;

import com.activeandroid.Model;

/**
 * Envelope shared by every server model: the server answers with a result {@code code}
 * (1 = success) and a message {@code msg}; the payload fields are declared by the subclasses.
 */
public class BaseModel extends Model {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
