/*
 * Wraps a single goods name so the floating search view can list it as a suggestion and pass it
 * through a Parcel.
 */
package com.sellero.shop.rpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * Goods name offered by the goods search; the suggestion body is the goods name.
 */
public class SearchDataBean implements SearchSuggestion {

    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    @Override
    public String getBody() {
        return goods_name;
    }

    public static final Parcelable.Creator<SearchDataBean> CREATOR = new Parcelable.Creator<SearchDataBean>() {
        @Override
        public SearchDataBean createFromParcel(Parcel in) {
            SearchDataBean bean = new SearchDataBean();
            // Reads back the one string that writeToParcel writes; if fields are added, both
            // methods must keep the same order.
            bean.goods_name = in.readString();
            return bean;
        }

        @Override
        public SearchDataBean[] newArray(int size) {
            return new SearchDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_name);
    }
}
