/*
 * Holds seller fields such as store name, logo and image links, and sale count, each with plain
 * accessors and no checks.
 */
package com.sellero.shop.rpc.bean;

public class GoodsDetailSellerBean {

	/**
	 * A numeric id, whereas HomeIndexCategoryBean keeps its ids as Strings.
	 */
	private int seller_id;
	private String store_name;
	private String shop_logo;
	private String pop_info;
	private String headimgurl;
	private String img_b;
	/**
	 * An int code rather than a boolean; no values are defined here.
	 */
	private int is_vender;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int sale_count;

	public int getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getShop_logo() {
		return shop_logo;
	}

	public void setShop_logo(String shop_logo) {
		this.shop_logo = shop_logo;
	}

	public String getPop_info() {
		return pop_info;
	}

	public void setPop_info(String pop_info) {
		this.pop_info = pop_info;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getImg_b() {
		return img_b;
	}

	public void setImg_b(String img_b) {
		this.img_b = img_b;
	}

	public int getIs_vender() {
		return is_vender;
	}

	public void setIs_vender(int is_vender) {
		this.is_vender = is_vender;
	}

	public int getSale_count() {
		return sale_count;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
}
