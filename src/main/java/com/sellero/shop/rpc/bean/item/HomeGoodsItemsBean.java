/*
 * Holds one goods entry as filled by Gson or set by callers, exposing each field through a getter
 * and setter and printing all of them in toString. Under Gson's default naming, every field except
 * goods_des reads and writes the JSON key with exactly its own name, including case. Missing
 * numeric keys leave the Java default or the initializer value.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes jdsInfo, so any object set there must itself
 * be serializable.
 */
public class HomeGoodsItemsBean implements Serializable {

    /**
     * Like the other int fields, a JSON number that is fractional or outside int range makes
     * Gson's parse fail, while a missing key leaves 0.
     */
    private int goodsNowStock;

    private int goods_id;
    private String goods_name;
    private String goods_title;
    /**
     * Parsing accepts either goods_des or goods_desc as the key, but serialization always writes
     * goods_des.
     */
    @SerializedName(value = "goods_des",alternate={"goods_desc"})
    private String goods_des;
    private String type;
    private String default_image;
    private String scPrice;
    /**
     * The capital P is part of the JSON key, so the payload must use "Price" for this field to be
     * filled.
     */
    private String Price;
    private String wlPrice;
    private int add_time;
    private int seller_id;
    private int spec_id;
    private int is_act;
    private String coverCss;
    private int bindGoodsID;
    private int sale;//销量

    /**
     * The class has a no-argument constructor, so Gson keeps this initializer value of 0 when the
     * key is absent.
     */
    private int showType = 0;  //用来标记展示样式

    /**
     * Prices, rates and counts kept as String stay exactly as the server sent them; nothing in
     * this class parses or formats them.
     */
    private String data;
    private String title;

    /**
     * Stays null when the key is absent, and toString then prints jdsInfo=null.
     */
    private HomeGoodsItemsJdsInfoBean jdsInfo;
    private int is_vender;

    private String score_multiple;
    private String hpl;//好评率
    private String real_sale;
    private String watermark;

    /**
     * Both keys must match these mixed-case names exactly in JSON.
     */
    private String plus_Price;
    private String showPlusPrice;

    public int getGoodsNowStock() {
        return goodsNowStock;
    }

    public void setGoodsNowStock(int goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public int getIs_act() {
        return is_act;
    }

    public void setIs_act(int is_act) {
        this.is_act = is_act;
    }

    public String getCoverCss() {
        return coverCss;
    }

    public void setCoverCss(String coverCss) {
        this.coverCss = coverCss;
    }

    public int getBindGoodsID() {
        return bindGoodsID;
    }

    public void setBindGoodsID(int bindGoodsID) {
        this.bindGoodsID = bindGoodsID;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public HomeGoodsItemsJdsInfoBean getJdsInfo() {
        return jdsInfo;
    }

    public void setJdsInfo(HomeGoodsItemsJdsInfoBean jdsInfo) {
        this.jdsInfo = jdsInfo;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_vender() {
        return is_vender;
    }

    public void setIs_vender(int is_vender) {
        this.is_vender = is_vender;
    }

    public String getScore_multiple() {
        return score_multiple;
    }

    public void setScore_multiple(String score_multiple) {
        this.score_multiple = score_multiple;
    }

    public String getHpl() {
        return hpl;
    }

    public void setHpl(String hpl) {
        this.hpl = hpl;
    }

    public String getReal_sale() {
        return real_sale;
    }

    public void setReal_sale(String real_sale) {
        this.real_sale = real_sale;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getPlus_Price() {
        return plus_Price;
    }

    public void setPlus_Price(String plus_Price) {
        this.plus_Price = plus_Price;
    }

    public String getShowPlusPrice() {
        return showPlusPrice;
    }

    public void setShowPlusPrice(String showPlusPrice) {
        this.showPlusPrice = showPlusPrice;
    }

    /**
     * String fields appear in single quotes, null values print as null, and jdsInfo uses its own
     * toString.
     */
    @Override
    public String toString() {
        return "HomeGoodsItemsBean{" +
                "goodsNowStock=" + goodsNowStock +
                ", goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", goods_des='" + goods_des + '\'' +
                ", type='" + type + '\'' +
                ", default_image='" + default_image + '\'' +
                ", scPrice='" + scPrice + '\'' +
                ", Price='" + Price + '\'' +
                ", wlPrice='" + wlPrice + '\'' +
                ", add_time=" + add_time +
                ", seller_id=" + seller_id +
                ", spec_id=" + spec_id +
                ", is_act=" + is_act +
                ", coverCss='" + coverCss + '\'' +
                ", bindGoodsID=" + bindGoodsID +
                ", sale=" + sale +
                ", showType=" + showType +
                ", data='" + data + '\'' +
                ", title='" + title + '\'' +
                ", jdsInfo=" + jdsInfo +
                ", is_vender=" + is_vender +
                ", score_multiple='" + score_multiple + '\'' +
                ", hpl='" + hpl + '\'' +
                ", real_sale='" + real_sale + '\'' +
                ", watermark='" + watermark + '\'' +
                ", plus_Price='" + plus_Price + '\'' +
                ", showPlusPrice='" + showPlusPrice + '\'' +
                '}';
    }
}
