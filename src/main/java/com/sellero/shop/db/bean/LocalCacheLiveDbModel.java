/*
 * Stores a cached live entry as an ActiveAndroid row holding a title, a timestamp and an id kept
 * in the liveid column, and offers the title as the body of a search suggestion. Parcelling
 * carries only the title and the id, written and read back in that order, so an instance rebuilt
 * by CREATOR gets a fresh timestamp.
 */
package com.sellero.shop.db.bean;

import android.os.Parcel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.google.gson.annotations.SerializedName;

@LocalDBModel
public class LocalCacheLiveDbModel extends Model implements SearchSuggestion {

    @Column
    String live_title;
    @Column(name = "updateTime")
    long time = System.currentTimeMillis();
    @SerializedName("id")
    @Column(name = "liveid")
    int liveId;

    @Override
    public String getBody() {
        return live_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(live_title);
        parcel.writeInt(liveId);
    }


    public static final Creator<LocalCacheLiveDbModel> CREATOR = new Creator<LocalCacheLiveDbModel>() {
        @Override
        public LocalCacheLiveDbModel createFromParcel(Parcel in) {
            LocalCacheLiveDbModel localCacheLiveDbModel = new LocalCacheLiveDbModel();
            localCacheLiveDbModel.live_title = in.readString();
            localCacheLiveDbModel.liveId = in.readInt();
            return localCacheLiveDbModel;
        }

        @Override
        public LocalCacheLiveDbModel[] newArray(int size) {
            return new LocalCacheLiveDbModel[size];
        }
    };
}
