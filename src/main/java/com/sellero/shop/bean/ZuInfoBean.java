/*
 * Mutable holder for one product variant record: spec attributes, several prices, stock counts,
 * sale and id numbers, and image URLs at several thumbnail sizes. Each private field has one
 * getter and one setter that store and return the value as given, with no checks, so negative
 * stock or prices are accepted. Until set, numbers are 0 and strings null. toString lists every
 * field in declaration order.
 */
package com.sellero.shop.bean;

public class ZuInfoBean {

    private int bindGoodsID;
    private String spec_1Attr;
    private int spec_id;
    private String spec_2Attr;
    /**
     * jsPrice and plus_Price are doubles, while Price, scPrice and wlPrice are ints and can hold
     * whole numbers only. Anything assigning a value with a fractional part must respect these
     * types.
     */
    private double jsPrice;
    /**
     * The capitalised name is matched by getPrice and setPrice. Renaming the field alone leaves
     * the accessors unchanged, but any code that maps by field name would see a different key.
     */
    private int Price;
    private double plus_Price;
    private int scPrice;
    private int wlPrice;
    /**
     * goodsStock and goodsNowStock are separate counts, and no method keeps them consistent with
     * each other.
     */
    private int goodsStock;
    private int goodsNowStock;
    private String type;
    private int real_sale;
    private int image_id;
    private int goods_id;
    private int jifen_id;
    private String image_url;
    private String thumbnail;
    private String thumbnail_b;
    private String thumbnail_m;
    private String thumbnail_s;

    /**
     * All accessors below follow the same pattern: a plain read or write of one field, with no
     * copying, validation or side effects.
     */
    public int getBindGoodsID() {
        return bindGoodsID;
    }

    public void setBindGoodsID(int bindGoodsID) {
        this.bindGoodsID = bindGoodsID;
    }

    public String getSpec_1Attr() {
        return spec_1Attr;
    }

    public void setSpec_1Attr(String spec_1Attr) {
        this.spec_1Attr = spec_1Attr;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_2Attr() {
        return spec_2Attr;
    }

    public void setSpec_2Attr(String spec_2Attr) {
        this.spec_2Attr = spec_2Attr;
    }

    public double getJsPrice() {
        return jsPrice;
    }

    public void setJsPrice(double jsPrice) {
        this.jsPrice = jsPrice;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public double getPlus_Price() {
        return plus_Price;
    }

    public void setPlus_Price(double plus_Price) {
        this.plus_Price = plus_Price;
    }

    public int getScPrice() {
        return scPrice;
    }

    public void setScPrice(int scPrice) {
        this.scPrice = scPrice;
    }

    public int getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(int wlPrice) {
        this.wlPrice = wlPrice;
    }

    public int getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(int goodsStock) {
        this.goodsStock = goodsStock;
    }

    public int getGoodsNowStock() {
        return goodsNowStock;
    }

    public void setGoodsNowStock(int goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReal_sale() {
        return real_sale;
    }

    public void setReal_sale(int real_sale) {
        this.real_sale = real_sale;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getJifen_id() {
        return jifen_id;
    }

    public void setJifen_id(int jifen_id) {
        this.jifen_id = jifen_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_b() {
        return thumbnail_b;
    }

    public void setThumbnail_b(String thumbnail_b) {
        this.thumbnail_b = thumbnail_b;
    }

    public String getThumbnail_m() {
        return thumbnail_m;
    }

    public void setThumbnail_m(String thumbnail_m) {
        this.thumbnail_m = thumbnail_m;
    }

    public String getThumbnail_s() {
        return thumbnail_s;
    }

    public void setThumbnail_s(String thumbnail_s) {
        this.thumbnail_s = thumbnail_s;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset type prints as type='null'.
        // Numbers print bare, for example jsPrice=0.0 and Price=0 on a fresh instance.
        return "ZuInfoBean{" +
                "bindGoodsID=" + bindGoodsID +
                ", spec_1Attr='" + spec_1Attr + '\'' +
                ", spec_id=" + spec_id +
                ", spec_2Attr='" + spec_2Attr + '\'' +
                ", jsPrice=" + jsPrice +
                ", Price=" + Price +
                ", plus_Price=" + plus_Price +
                ", scPrice=" + scPrice +
                ", wlPrice=" + wlPrice +
                ", goodsStock=" + goodsStock +
                ", goodsNowStock=" + goodsNowStock +
                ", type='" + type + '\'' +
                ", real_sale=" + real_sale +
                ", image_id=" + image_id +
                ", goods_id=" + goods_id +
                ", jifen_id=" + jifen_id +
                ", image_url='" + image_url + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", thumbnail_b='" + thumbnail_b + '\'' +
                ", thumbnail_m='" + thumbnail_m + '\'' +
                ", thumbnail_s='" + thumbnail_s + '\'' +
                '}';
    }
}
