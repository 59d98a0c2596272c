/*
 * ActiveAndroid model that stores a search string with an update timestamp and also serves as a
 * search suggestion. getBody returns the string, and the Parcelable methods carry only that
 * string.
 */
package com.sellero.shop.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalCacheGoodsDbModel extends Model implements SearchSuggestion {
    /**
     * Set to the current time in milliseconds when an instance is built and stored in a column
     * named updateTime.
     */
    @Column(name = "updateTime")
    Long time = System.currentTimeMillis();

    /**
     * Indexed column holding the suggestion text.
     */
    @Column(index = true)
    String field;

    @Override
    public String getBody() {
        return field;
    }

    public static final Parcelable.Creator<LocalCacheGoodsDbModel> CREATOR = new Parcelable.Creator<LocalCacheGoodsDbModel>() {
        @Override
        public LocalCacheGoodsDbModel createFromParcel(Parcel in) {
            // Only field is read back, so time takes the current time at unpacking, and the row id
            // is never written to the parcel.
            LocalCacheGoodsDbModel model = new LocalCacheGoodsDbModel();
            model.field = in.readString();
            return model;
        }

        @Override
        public LocalCacheGoodsDbModel[] newArray(int size) {
            return new LocalCacheGoodsDbModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel, which reads back exactly this one string.
        dest.writeString(field);
    }

    @Override
    public String toString() {
        return "LocalCacheGoodsDbModel{" +
                "field='" + field + '\'' +
                ", time=" + time +
                '}';
    }
}
