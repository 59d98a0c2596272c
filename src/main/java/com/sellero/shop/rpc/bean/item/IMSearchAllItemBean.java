/*
 * Holds one row of the IM search list and implements SearchSuggestion, so the floating search view
 * can show it and pass it through a Parcel. The type decides which name getBody returns. The
 * setters let code build rows locally, such as headers or more rows that come from no JSON.
 * writeToParcel and CREATOR must handle the fields in the same order: three ints, then four
 * strings.
 */
package com.sellero.shop.rpc.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * One row of the IM search: a contact (type 0), a section header (1, 2), a "more" row (3, whose
 * moreType is the search type it opens) or a group chat (4).
 */
public class IMSearchAllItemBean implements SearchSuggestion {

    private int id;
    private String remark;
    private String chat_name;
    private String nickname;
    private int type;
    private int moreType;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The text shown for the row: the group name for a group chat, else the nickname.
     */
    @Override
    public String getBody() {
        // Example: type 4 with chat_name "Team" shows "Team"; type 0 shows the nickname, and so do
        // header and more rows, which show null if no nickname was set.
        return type == 4 ? chat_name : nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public static final Parcelable.Creator<IMSearchAllItemBean> CREATOR = new Parcelable.Creator<IMSearchAllItemBean>() {
        @Override
        public IMSearchAllItemBean createFromParcel(Parcel in) {
            // Fields come back in the exact order writeToParcel wrote them; reading a string where
            // an int was written would misalign every later field.
            IMSearchAllItemBean item = new IMSearchAllItemBean();
            item.id = in.readInt();
            item.type = in.readInt();
            item.moreType = in.readInt();
            item.nickname = in.readString();
            item.remark = in.readString();
            item.chat_name = in.readString();
            item.img = in.readString();
            return item;
        }

        @Override
        public IMSearchAllItemBean[] newArray(int size) {
            return new IMSearchAllItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints come first, then strings; any new field must be written here and read in
        // createFromParcel at the same position.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(moreType);
        dest.writeString(nickname);
        dest.writeString(remark);
        dest.writeString(chat_name);
        dest.writeString(img);
    }
}
