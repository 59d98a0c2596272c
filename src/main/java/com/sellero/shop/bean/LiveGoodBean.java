/*
 * Represents a goods item whose ids, texts, prices and image are all strings, and moves it between
 * forms in three ways. parse builds one from JSON with Gson, writeToParcel and CREATOR carry it
 * across an Android Parcel, and isRecommend and setRecommend read and write the is_recommend
 * string as a boolean. The Parcel format holds only the eleven string fields, in one fixed order,
 * so isSelect and isRecommond come back false on a copy read from a Parcel.
 */
package com.sellero.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ogow.libs.util.StringUtils;

public class LiveGoodBean implements Parcelable {

    /**
     * Public, mutable selection flag that is read and set directly rather than through accessors.
     */
    public boolean isSelect = false;
    private String goods_id;
    private String is_recommend;
    /**
     * The only is_recommend value that isRecommend treats as recommended.
     */
    private static final String RECOMMOND = "1";
    private boolean isRecommond = false;
    private String goods_title;
    private String goods_name;
    private String goods_des;
    /**
     * Capitalised field name, so Gson, which uses its default field naming here, maps it from a
     * JSON key spelled Price, not price.
     */
    private String Price;
    private String scPrice;
    private String wlPrice;
    private String default_img;
    private String commentCount;
    private String hpl;


    public LiveGoodBean() {
    }

    /**
     * Sets all eleven string fields; isSelect and isRecommond keep their false defaults.
     */
    public LiveGoodBean(String goods_id, String is_recommend, String goods_title, String goods_name, String goods_des, String price, String scPrice, String wlPrice, String default_img, String commentCount, String hpl) {
        this.goods_id = goods_id;
        this.is_recommend = is_recommend;
        this.goods_title = goods_title;
        this.goods_name = goods_name;
        this.goods_des = goods_des;
        Price = price;
        this.scPrice = scPrice;
        this.wlPrice = wlPrice;
        this.default_img = default_img;
        this.commentCount = commentCount;
        this.hpl = hpl;
    }

    /**
     * Returns null when Gson throws JsonSyntaxException on malformed JSON, after printing the
     * stack trace, and also for null or empty input. JSON keys must match the field names exactly;
     * for example, {"goods_id":"7","Price":"9.9"} fills goods_id and Price and leaves the rest
     * null.
     */
    public static LiveGoodBean parse(String data) {

        Gson gson = new Gson();
        LiveGoodBean liveGoods = null;
        try {
            liveGoods = gson.fromJson(data, LiveGoodBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return liveGoods;

    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    /**
     * True only when is_recommend equals "1". "0", or any text other than "1", gives false.
     */
    public boolean isRecommend()
    {

        return !StringUtils.isEmpty(is_recommend) && RECOMMOND.equalsIgnoreCase(is_recommend);

    }

    /**
     * Stores the flag in its string form, "1" or "0", so it survives the JSON and Parcel paths;
     * setRecommend(true) followed by isRecommend() gives true.
     */
    public void setRecommend(boolean recommend)
    {

        if(recommend)
        {
            is_recommend = "1";
        }
        else
        {
            is_recommend = "0";
        }

    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getHpl() {
        return hpl;
    }

    public void setHpl(String hpl) {
        this.hpl = hpl;
    }

    /**
     * Rebuilds the object through the no-arg constructor and must read the strings in exactly the
     * order writeToParcel writes them; swapping two reads would silently swap those fields, for
     * example Price and scPrice.
     */
    public static final Creator<LiveGoodBean> CREATOR = new Creator<LiveGoodBean>() {
        @Override
        public LiveGoodBean createFromParcel(Parcel in) {

            LiveGoodBean product = new LiveGoodBean();
            product.goods_id = in.readString();
            product.is_recommend = in.readString();
            product.goods_title = in.readString();
            product.goods_name = in.readString();
            product.goods_des = in.readString();
            product.Price = in.readString();
            product.scPrice = in.readString();
            product.wlPrice = in.readString();
            product.default_img = in.readString();
            product.commentCount = in.readString();
            product.hpl = in.readString();

            return product;

        }

        @Override
        public LiveGoodBean[] newArray(int size) {
            return new LiveGoodBean[size];
        }
    };

    /**
     * Zero because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read back at the same position in CREATOR.createFromParcel;
     * flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(goods_id);
        dest.writeString(is_recommend);
        dest.writeString(goods_title);
        dest.writeString(goods_name);
        dest.writeString(goods_des);
        dest.writeString(Price);
        dest.writeString(scPrice);
        dest.writeString(wlPrice);
        dest.writeString(default_img);
        dest.writeString(commentCount);
        dest.writeString(hpl);

    }

}
