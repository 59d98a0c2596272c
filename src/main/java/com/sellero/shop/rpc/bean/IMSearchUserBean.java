/*
 * Holds a user found by search, with friend flags and profile text. It is Serializable, so it can
 * be written with Java object serialization. No field has a setter, so the object stays as parsed.
 */
package com.sellero.shop.rpc.bean;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMSearchUserBean implements Serializable {

    /**
     * Every field is a String or an int, which Java serialization handles as is. A new field of
     * another type must itself be Serializable or be marked transient.
     */
    private String remark;
    private String f_id;
    private String nickname;
    private String img;
    /**
     * is_friend, is_wechat and is_app are ints that read 0 when absent from the JSON.
     */
    private int is_friend;
    private String connection_relationship;
    private int is_wechat;
    private int is_app;
    private String name;
    private String source;
    private String tel;
    private String addtime;

    private String birthday;

    private String friend_relationship;

    private String group_id;

    public String getRemark() {
        return remark;
    }

    public String getF_id() {
        return f_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public String getConnection_relationship() {
        return connection_relationship;
    }

    public int getIs_wechat() {
        return is_wechat;
    }

    public int getIs_app() {
        return is_app;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getTel() {
        return tel;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFriend_relationship() {
        return friend_relationship;
    }

    public String getGroup_id() {
        return group_id;
    }
}
