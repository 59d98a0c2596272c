package com.sellero.shop.live.entity;

/**
 * One gift of the live room's gift list (liveGiftlist), read by Gson: its id, name, image URL,
 * animation type and how many are sent at once.
 */
public class GiftEntity {
    public String id;
    public String gift_name;
    public String gift_img;
    public int gift_type;
    public int send_times;

    public String getId() {
        return id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public int getGift_type() {
        return gift_type;
    }

    public int getSend_times() {
        return send_times;
    }
}
