/*
 * Holds the goods part of the goods-detail answer: names and texts, several prices, stock, sale
 * state, and picture and parameter lists. Price types are mixed. price, promotion_price,
 * integral_cost, settlement_price and wlPrice are doubles, while scPrice, areaPrice and
 * silver_integral are strings the bean does not parse. Only goodsNowStock has a setter as well as
 * a getter, so stock is the one value app code can change after parsing.
 */
package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GoodsDetailBean {

    /**
     * Prices are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004; totals built from
     * them need rounding before display.
     */
    private double price;
    private int seller_id;
    private String default_image;
    private String goods_info;
    private String silver_integral;
    private String scPrice;
    private double integral_cost;
    private List<GoodsParamBean> goods_param;
    private String goods_title;
    private String description;
    private String goods_name;
    private double promotion_price;

    private String areaPrice;

    private List<ImgBean> img;

    /**
     * Sale state and sale count arrive as strings, not as boolean or int.
     */
    private String is_onsale;

    private String producing_area;

    private String sale;

    private double settlement_price;

    private double wlPrice;

    /**
     * The only field with a setter; setGoodsNowStock overwrites the parsed value.
     */
    private long goodsNowStock;

    /**
     * The getter is named isIsArea because the field name itself starts with "is".
     */
    private boolean isArea;

    public double getPrice() {
        return price;
    }

    public int getSeller_id() {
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

    public double getIntegral_cost() {
        return integral_cost;
    }

    public List<GoodsParamBean> getGoods_param() {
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

    public double getPromotion_price() {
        return promotion_price;
    }

    public String getAreaPrice() {
        return areaPrice;
    }

    public long getGoodsNowStock() {
        return goodsNowStock;
    }

    public List<ImgBean> getImg() {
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

    public double getSettlement_price() {
        return settlement_price;
    }

    public double getWlPrice() {
        return wlPrice;
    }

    public boolean isIsArea() {
        return isArea;
    }

    public void setGoodsNowStock(long goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    /**
     * One parameter of the goods (title and value), also used as one choice of a spec.
     */
    public static class GoodsParamBean {

        private String id;

        private String title;

        private String value;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

}
