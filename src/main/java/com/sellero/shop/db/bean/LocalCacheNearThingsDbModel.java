/*
 * Stores a cached nearby shop entry with its name and an update time that defaults to creation
 * time, and offers the shop name as the body of a search suggestion. Parcelling carries no fields:
 * writeToParcel writes nothing and CREATOR returns a new empty instance, so a parcelled entry
 * comes back with a null shop name and a fresh timestamp.
 */
package com.sellero.shop.db.bean;

import android.os.Parcel;

import com.activeandroid.annotation.Column;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.rpc.BaseModel;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalCacheNearThingsDbModel extends BaseModel implements SearchSuggestion {

    @Column
    String shop_name;

    @Column
    long updateTime = System.currentTimeMillis();

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getBody() {
        return shop_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<LocalCacheNearThingsDbModel> CREATOR = new Creator<LocalCacheNearThingsDbModel>() {
        @Override
        public LocalCacheNearThingsDbModel createFromParcel(Parcel in) {
            return new LocalCacheNearThingsDbModel();
        }

        @Override
        public LocalCacheNearThingsDbModel[] newArray(int size) {
            return new LocalCacheNearThingsDbModel[size];
        }
    };
}
