/*
 * Holds a banner ad id and its list of HomeBannerItemsBean items.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;

import java.util.List;

public class HomeBannerBean {

	private String ad_id;
	private List<HomeBannerItemsBean> items;


	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public List<HomeBannerItemsBean> getItems() {
		return items;
	}

	public void setItems(List<HomeBannerItemsBean> items) {
		this.items = items;
	}

	/**
	 * Prints ad_id in single quotes and the list through its own toString; a null list prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "HomeBannerBean{" +
				"ad_id='" + ad_id + '\'' +
				", items=" + items +
				'}';
	}
}
