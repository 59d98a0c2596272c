/*
 * An ActiveAndroid row for a shop that also serves as a search suggestion. Every annotated field
 * is stored as a column, but parcelling carries store_name alone. writeToParcel writes it, and
 * CREATOR reads it into a new model, so a parcelled copy has every other field at its default and
 * its time set to when the copy was built.
 */
package com.sellero.shop.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ixrilix.declex.api.localdb.LocalDBModel;

/**
 * Shop searched in the same-city map, cached in the local database; as a search suggestion its
 * body is the shop name.
 */
@LocalDBModel
public class LocalCacheShopDbModel extends Model implements SearchSuggestion {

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

    @Override
    public String getBody() {
        return store_name;
    }

    /**
     * createFromParcel must read exactly what writeToParcel writes, one string in one order, so a
     * newly parcelled field has to be added to both.
     */
    public static final Parcelable.Creator<LocalCacheShopDbModel> CREATOR = new Parcelable.Creator<LocalCacheShopDbModel>() {
        @Override
        public LocalCacheShopDbModel createFromParcel(Parcel in) {
            LocalCacheShopDbModel model = new LocalCacheShopDbModel();
            model.store_name = in.readString();
            return model;
        }

        @Override
        public LocalCacheShopDbModel[] newArray(int size) {
            return new LocalCacheShopDbModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the shop name is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_name);
    }
}
