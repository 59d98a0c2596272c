/*
 * Describes one video of a video list, from JSON, with its counts, images, author name and time.
 * Serializable lets the whole object be written with Java serialization.
 */
package com.sellero.shop.rpc.bean.item;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class YlListVideoItemBean implements Serializable {

    private String video_id;
    private String url;
    private String video_title;
    private String img;
    private String des;
    /**
     * The counts arrive as strings, so any numeric use must parse them and handle null.
     */
    private String comment_count;
    private String zan;
    /**
     * The only int field, defaulting to 0 when absent from the JSON.
     */
    private int code;
    private String views;
    private String thumb_img;
    private String nickname;
    private String add_time;

    public String getVideo_id() {
        return video_id;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getImg() {
        return img;
    }

    public String getDes() {
        return des;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getZan() {
        return zan;
    }

    public int getCode() {
        return code;
    }

    /**
     * Code is the only field with a setter, so callers can change it after parsing.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getViews() {
        return views;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAdd_time() {
        return add_time;
    }
}
