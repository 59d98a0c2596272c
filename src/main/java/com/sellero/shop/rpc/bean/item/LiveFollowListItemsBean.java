/*
 * One followed live stream entry from JSON, with host uid and nickname, status, view count, cover,
 * title, description, city and add time, plus a local select flag used when choosing entries in a
 * list.
 */
package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveFollowListItemsBean {

    /**
     * select has a setter and defaults to false; Gson sets it only if the JSON carries a select
     * key.
     */
    private boolean select;
    private String uid;
    private String data;
    /**
     * status is an int, so an absent key reads as 0, which cannot be told apart from a sent 0.
     */
    private int status;
    private String view;
    private String cover_pic;
    private String live_title;
    private String nickname;
    private String city;
    private String live_des;
    private String addtime;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUid() {
        return uid;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getView() {
        return view;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getLive_title() {
        return live_title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getLive_des() {
        return live_des;
    }

    public String getAddtime() {
        return addtime;
    }
}
