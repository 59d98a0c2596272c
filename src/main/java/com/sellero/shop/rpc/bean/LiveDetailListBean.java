/*
 * Holds one live entry of a list, with its cover, texts and counters, all read-only after parsing.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveDetailListBean {

    private String cover_pic;
    /**
     * status and is_thumb are ints that read 0 when missing. view and thumb_up are Strings and
     * stay null when missing.
     */
    private int status;
    private String live_title;
    private String live_des;
    private String type_name;
    private String view;
    private String thumb_up;
    private int is_thumb;

    private String id;

    public String getCover_pic() {
        return cover_pic;
    }

    public int getStatus() {
        return status;
    }

    public String getLive_title() {
        return live_title;
    }

    public String getLive_des() {
        return live_des;
    }

    public String getType_name() {
        return type_name;
    }

    public String getView() {
        return view;
    }

    public String getThumb_up() {
        return thumb_up;
    }

    public int getIs_thumb() {
        return is_thumb;
    }

    public String getId() {
        return id;
    }
}
