/*
 * Holds one goods item's identifiers, texts, prices, stock, add time and type, every value kept as
 * a String, in a Serializable bean with a no-arg constructor and plain accessors. toString lists
 * all eleven fields in declaration order.
 */
package com.sellero.shop.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding,
 * removing or retyping fields changes it, and previously serialized instances then no longer
 * deserialize.
 */
public class TagBean implements Serializable {
    private String goods_id;
    private String goods_des;
    private String goods_name;
    private String goods_title;
    private String default_image;
    private String scPrice;
    /**
     * Capitalised field name, but its accessors are still getPrice and setPrice.
     */
    private String Price;
    /**
     * Stock held as text, unlike ProductInfo's int goodsNowStock, so convert it before comparing
     * numerically.
     */
    private String goodsNowStock;
    /**
     * Kept as a plain string with no date format enforced here.
     */
    private String add_time;
    private String wlPrice;
    private String type;

    public TagBean() {
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }


    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }


    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }


    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }


    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }


    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getGoodsNowStock() {
        return goodsNowStock;
    }

    public void setGoodsNowStock(String goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Wraps every value in single quotes, so a null field prints as goods_id='null' and looks the
     * same as the text "null".
     */
    @Override
    public String toString() {
        return "TagBean{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_des='" + goods_des + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", default_image='" + default_image + '\'' +
                ", scPrice='" + scPrice + '\'' +
                ", Price='" + Price + '\'' +
                ", goodsNowStock='" + goodsNowStock + '\'' +
                ", add_time='" + add_time + '\'' +
                ", wlPrice='" + wlPrice + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
