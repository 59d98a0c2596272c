/*
 * One replay entry: id, title, image, play time, day and play url.
 */
package com.sellero.shop.request.entity;

public class ReplyBean {

    public String id;
    public String title;
    public String img;
    public String play_time;
    public String day;
    public String play_url;
}
