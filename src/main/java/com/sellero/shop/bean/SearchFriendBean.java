/*
 * Supplies one suggestion row for the floating search view. setTitle stores the text with "搜索:"
 * removed, and getBody puts that prefix back in front. The Parcelable methods write and read no
 * fields, so a copy made from a Parcel has a null title.
 */
package com.sellero.shop.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class SearchFriendBean implements SearchSuggestion {

    private String title;

    public SearchFriendBean() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Removes every occurrence of "搜索:", not only a leading one, so "搜索:abc" becomes "abc"; null
     * and "" are stored unchanged.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            this.title = title.replace("搜索:", "");
        else
            this.title = title;
    }

    /**
     * title.length() throws when setTitle was never called or was given null. The span is dropped
     * by toString, so a title of "abc" returns the plain text "搜索:abc".
     */
    @Override
    public String getBody() {

        SpannableString searchString = new SpannableString(title);
        searchString.setSpan(new ForegroundColorSpan(Color.RED), 0,
                title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return "搜索:" + searchString.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<SearchFriendBean> CREATOR = new Creator<SearchFriendBean>() {
        @Override
        public SearchFriendBean createFromParcel(Parcel in) {
            return new SearchFriendBean();
        }

        @Override
        public SearchFriendBean[] newArray(int size) {
            return new SearchFriendBean[size];
        }
    };
}
