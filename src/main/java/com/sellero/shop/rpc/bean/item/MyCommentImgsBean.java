/*
 * Holds three thumbnail strings of a comment image, told apart by the suffixes s, b and m. It has
 * plain getters and setters, no logic, and unset values stay null.
 */
package com.sellero.shop.rpc.bean.item;

public class MyCommentImgsBean {
    private String thumbnail_s;

    private String thumbnail_b;

    private String thumbnail_m;

    public String getThumbnail_s() {
        return thumbnail_s;
    }

    public void setThumbnail_s(String thumbnail_s) {
        this.thumbnail_s = thumbnail_s;
    }

    public String getThumbnail_b() {
        return thumbnail_b;
    }

    public void setThumbnail_b(String thumbnail_b) {
        this.thumbnail_b = thumbnail_b;
    }

    public String getThumbnail_m() {
        return thumbnail_m;
    }

    public void setThumbnail_m(String thumbnail_m) {
        this.thumbnail_m = thumbnail_m;
    }
}
