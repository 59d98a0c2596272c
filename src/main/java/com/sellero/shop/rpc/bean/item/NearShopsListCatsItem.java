/*
 * Adds a shop list to SameCityCatsItem; the list is stored as given and stays null until set.
 */
package com.sellero.shop.rpc.bean.item;

import java.util.List;

public class NearShopsListCatsItem extends SameCityCatsItem {
    private List<NearShopsListCatsShopEntity> shop;

    public List<NearShopsListCatsShopEntity> getShop() {
        return shop;
    }

    public void setShop(List<NearShopsListCatsShopEntity> shop) {
        this.shop = shop;
    }
}
