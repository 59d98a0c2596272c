/*
 * Holds one shop of a nearby-shops list as Gson parses it, with that shop's products nested as
 * SameCityProductsItem entries. Absent JSON fields keep Java defaults: null for the strings and
 * the list, 0 for score, is_open and type. Only name, id, image and the int type have setters, so
 * callers can change those after parsing.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class NearShopsListCatsShopEntity {

    private String shop_name;
    private String id;
    private String shop_image;
    private float score;
    private int is_open;
    private String average_cost;
    private String shop_desc;
    private String distance;
    /**
     * Null when the JSON has no products, so check before iterating.
     */
    private List<SameCityProductsItem> products;
    private String name;
    /**
     * The int type and the String types are parsed from two separate JSON fields.
     */
    private int type;

    private String types;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public float getScore() {
        return score;
    }

    public int getIs_open() {
        return is_open;
    }

    public String getAverage_cost() {
        return average_cost;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getDistance() {
        return distance;
    }

    public List<SameCityProductsItem> getProducts() {
        return products;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypes() {
        return types;
    }

    /**
     * Changes only the int type; getTypes still returns the parsed String.
     */
    public void setType(int type) {
        this.type = type;
    }
}
