/*
 * Mutable holder for one live-room chat or gift message: its text, sender details, gift data and a
 * styled text buffer.
 */
package com.sellero.shop.live.entity;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

public class LiveMessageEntity {
    public String content;//消息内容
    public String extra; //extra
    public String name; //昵称
    public String img;//头像
    public int animType;
    public String id;
    public String level;
    public int level_backcolor;
    public String gift_id;
    public String gift_name;
    public int time;
    public String gift_url;
    public Bitmap gift_bitmap;
    public String uid;
    public int total;
    /**
     * Starts as an empty buffer on each instance, so spans can be appended without first creating
     * it.
     */
    public SpannableStringBuilder style = new SpannableStringBuilder();

    public LiveMessageEntity(String content, String extra, String name, String img, String id) {
        this.content = content;
        this.extra = extra;
        this.name = name;
        this.img = img;
        this.id = id;
    }

    public LiveMessageEntity() {
    }
}
