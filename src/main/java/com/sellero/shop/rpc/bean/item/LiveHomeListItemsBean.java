/*
 * Entry on the live home list, parsed by Gson. It mixes stream fields (status, view, nickname,
 * city, description) with display and share fields (title, images, web URL, share title and desc).
 * It has only getters, so once parsed it is read-only to callers.
 */
package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveHomeListItemsBean {

    private String data;
    private String title;
    private String imagea;
    /**
     * status and flag are ints and read as 0 when their keys are absent; every other field is a
     * string and reads as null.
     */
    private int status;
    private String view;
    private String tel;
    private String nickname;
    private String city;
    private String live_des;
    private String content;
    /**
     * thumImageUrl, webUrl, desc and shareTitle use camelCase keys, unlike the snake_case
     * live_des, so the JSON must use these exact spellings.
     */
    private String thumImageUrl;
    private String type;
    private int flag;
    private String webUrl;

    private String desc;

    private String shareTitle;

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getImagea() {
        return imagea;
    }

    public int getStatus() {
        return status;
    }

    public String getView() {
        return view;
    }

    public String getTel() {
        return tel;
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

    public String getContent() {
        return content;
    }

    public String getThumImageUrl() {
        return thumImageUrl;
    }

    public String getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
