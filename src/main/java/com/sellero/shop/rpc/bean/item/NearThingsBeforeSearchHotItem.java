/*
 * Wraps a shop name so the floating search view can show it as a suggestion and keep it in a
 * Parcel. Only shop_name is written and read, so the parcel holds one string.
 */
package com.sellero.shop.rpc.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * Shop name offered by the same-city search (hot searches before typing, completions while
 * typing). The suggestion body is the shop name.
 */
public class NearThingsBeforeSearchHotItem implements SearchSuggestion {

    private String shop_name;

    @Override
    public String getBody() {
        return shop_name;
    }

    /**
     * Reads back the single string written by writeToParcel; if fields are added, both methods
     * must read and write them in the same order.
     */
    public static final Parcelable.Creator<NearThingsBeforeSearchHotItem> CREATOR = new Parcelable.Creator<NearThingsBeforeSearchHotItem>() {
        @Override
        public NearThingsBeforeSearchHotItem createFromParcel(Parcel in) {
            NearThingsBeforeSearchHotItem item = new NearThingsBeforeSearchHotItem();
            item.shop_name = in.readString();
            return item;
        }

        @Override
        public NearThingsBeforeSearchHotItem[] newArray(int size) {
            return new NearThingsBeforeSearchHotItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shop_name);
    }
}
