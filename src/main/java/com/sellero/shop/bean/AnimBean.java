/*
 * Holds a bitmap identifier string and an integer action code as a mutable bean with plain getters
 * and setters.
 */
package com.sellero.shop.bean;

public class AnimBean {
    private String bitmap_id;
    private int action;


    public String getBitmap_id() {
        return bitmap_id;
    }

    public void setBitmap_id(String bitmap_id) {
        this.bitmap_id = bitmap_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
