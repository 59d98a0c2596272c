package com.sellero.shop.db.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;

/**
 * Shop searched in the same-city map, cached in the local database.
 */
@LocalDBModel
public class LocalCacheShopDbModel extends Model {

    @Column
    String address;

    @Column
    String distance;

    @Column
    String location_x;

    @Column
    String store_name;

    @Column
    String location_y;

    /**
     * Defaults to the creation time in epoch milliseconds.
     */
    @Column
    long time = System.currentTimeMillis();

    @Column
    String shop_logo;

    @Column
    long seller_id;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public long getSeller_id() {
        return seller_id;
    }
}
