/*
 * Groups three lists returned together: cats, subcats and products. The cats and subcats lists
 * share the SameCityCatsItem type, so the same item handling serves both levels.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.SameCityCatsItem;
import com.sellero.shop.rpc.bean.item.entity.SameCityProductsItem;

import java.util.List;

public class SameCityData {

    private List<SameCityCatsItem> cats;
    /**
     * Has the same element type as cats, so an item's level is known only from the list that holds
     * it.
     */
    private List<SameCityCatsItem> subcats;
    private List<SameCityProductsItem> products;

    public List<SameCityCatsItem> getCats() {
        return cats;
    }

    public void setCats(List<SameCityCatsItem> cats) {
        this.cats = cats;
    }

    public List<SameCityCatsItem> getSubcats() {
        return subcats;
    }

    public void setSubcats(List<SameCityCatsItem> subcats) {
        this.subcats = subcats;
    }

    public List<SameCityProductsItem> getProducts() {
        return products;
    }

    public void setProducts(List<SameCityProductsItem> products) {
        this.products = products;
    }
}
