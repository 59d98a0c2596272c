package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GoodsDetailBean {

    private int price;
    private String seller_id;
    private String default_image;
    private String goods_info;
    private String silver_integral;
    private String scPrice;
    private int integral_cost;
    private String goods_param;
    private String goods_title;
    private String description;
    private String goods_name;
    private String promotion_price;

    private String areaPrice;

    private String img;

    private String is_onsale;

    private String producing_area;

    private String sale;

    private String settlement_price;

    private String wlPrice;

    private long goodsNowStock;

    private boolean isArea;

    public int getPrice() {
        return price;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public String getSilver_integral() {
        return silver_integral;
    }

    public String getScPrice() {
        return scPrice;
    }

    public int getIntegral_cost() {
        return integral_cost;
    }

    public String getGoods_param() {
        return goods_param;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getDescription() {
        return description;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getAreaPrice() {
        return areaPrice;
    }

    public long getGoodsNowStock() {
        return goodsNowStock;
    }

    public String getImg() {
        return img;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public String getProducing_area() {
        return producing_area;
    }

    public String getSale() {
        return sale;
    }

    public String getSettlement_price() {
        return settlement_price;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public boolean isIsArea() {
        return isArea;
    }

    public void setGoodsNowStock(long goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public static class GoodsParamBean {
    }

}
