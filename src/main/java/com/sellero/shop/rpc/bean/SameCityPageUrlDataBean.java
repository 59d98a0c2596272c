/*
 * Carries five independent String fields, one each for shop detail, product detail, coupon detail,
 * all categories and life order. Nothing validates or formats these fields, and each getter
 * returns exactly what was set or parsed. A field that was never filled reads as null.
 */
package com.sellero.shop.rpc.bean;

public class SameCityPageUrlDataBean {

    private String shopDetail;
    private String productDetail;
    private String couponDetail;
    private String allCategory;
    private String lifeOrder;

    public String getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(String shopDetail) {
        this.shopDetail = shopDetail;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getAllCategory() {
        return allCategory;
    }

    public void setAllCategory(String allCategory) {
        this.allCategory = allCategory;
    }

    public String getLifeOrder() {
        return lifeOrder;
    }

    public void setLifeOrder(String lifeOrder) {
        this.lifeOrder = lifeOrder;
    }
}
