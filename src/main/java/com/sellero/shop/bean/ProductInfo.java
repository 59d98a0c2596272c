/*
 * Describes one product entry as a BaseInfo keyed by a group id and a product id. It adds the
 * goods id, stock, bound goods id, quantity, image, description, price, count, spec id and several
 * forms of spec data taken from GoodsDetailModel and GouwucheBean types. The long constructor sets
 * the fields, and plain accessors then read or replace them; no method computes anything from
 * them.
 */
package com.sellero.shop.bean;

import com.sellero.shop.rpc.GoodsDetailModel;

import java.util.List;

/**
 * 商品信息
 */
public class ProductInfo extends BaseInfo {
    private int goods_id; //商品ID
    private String imageUrl;
    private String desc;
    /**
     * Stored as text; nothing here converts it or checks its format.
     */
    private String price;
    /**
     * Held separately from quantity; the class never relates the two values.
     */
    private int count;
    private int spec_id;
    private int position;

    /**
     * The constructor and setter store the caller's list reference itself, so later changes to
     * that list show up here.
     */
    private List<GoodsDetailModel.SpecsBean> zuInfo;

    /**
     * spec_Attr, spec_Attr1 and spec_attr differ only by capitalisation and type (a string, a list
     * of strings and a GouwucheBean.ListBean.SpecAttrBean), and their accessors differ the same
     * way, so pick the intended one with care.
     */
    private String spec_Attr;
    private List<String> spec_Attr1;
    private GouwucheBean.ListBean.SpecAttrBean spec_attr;
    private GouwucheBean.ListBean.SpecSelectedBean spec_selected;
    private int quantity;
    private int bindGoodsID;
    private int goodsNowStock;

    /**
     * 商品信息
     *
     * @param imageUrl         图片地址
     * @param desc             描述
     */
    public ProductInfo(String groupOfProductId, String productId, int goodsNowStock,
                       int goods_id, int bindGoodsID,
                       int quantity,
                       String imageUrl, String desc, String price, int count, int spec_id,String spec_Attr, List<String> spec_Attr1, List<GoodsDetailModel.SpecsBean> zuInfo, GouwucheBean.ListBean.SpecSelectedBean spec_selected) {
        // groupOfProductId and productId go to BaseInfo in that order. The parameter order differs
        // from the field order, with goodsNowStock coming before goods_id, so positional calls
        // must follow the parameter list.
        super(groupOfProductId, productId);
        this.goods_id = goods_id;
        this.goodsNowStock=goodsNowStock;
        this.bindGoodsID = bindGoodsID;
        this.quantity = quantity;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.price = price;
        this.count = count;
        this.spec_id = spec_id;
        this.spec_attr = spec_attr;
        this.zuInfo = zuInfo;
        this.spec_Attr1 = spec_Attr1;
        this.spec_Attr = spec_Attr;
        this.spec_selected=spec_selected;
    }
    public GouwucheBean.ListBean.SpecSelectedBean getSpec_selected() {
        return spec_selected;
    }

    public void setSpec_selected(GouwucheBean.ListBean.SpecSelectedBean spec_selected) {
        this.spec_selected = spec_selected;
    }
    public String getSpec_Attr() {
        return spec_Attr;
    }

    public void setSpec_Attr(String spec_Attr) {
        this.spec_Attr = spec_Attr;
    }

    public List<String> getSpec_Attr1() {
        return spec_Attr1;
    }

    public void setSpec_Attr1(List<String> spec_Attr1) {
        this.spec_Attr1 = spec_Attr1;
    }

    /**
     * Null unless setSpec_attr has been called, since no constructor parameter supplies a
     * SpecAttrBean.
     */
    public GouwucheBean.ListBean.SpecAttrBean getSpec_attr() {
        return spec_attr;
    }

    public void setSpec_attr(GouwucheBean.ListBean.SpecAttrBean spec_attr) {
        this.spec_attr = spec_attr;
    }

    public int getBindGoodsID() {
        return bindGoodsID;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getGoodsNowStock() {
        return goodsNowStock;
    }

    public void setGoodsNowStock(int goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public void setBindGoodsID(int bindGoodsID) {
        this.bindGoodsID = bindGoodsID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public List<GoodsDetailModel.SpecsBean> getZuInfo() {
        return zuInfo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public void setZuInfo(List<GoodsDetailModel.SpecsBean> zuInfo) {
        this.zuInfo = zuInfo;
    }
}
