/*
 * Holds one page of NearShopsListCatsShopEntity results together with a pageCount int. pageCount
 * reads zero until set, and nothing ties it to the size of the list.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;

import java.util.List;

public class NearThingsSearchData {

	 //当前分页的数据
	 private List<NearShopsListCatsShopEntity> perPageData;
	 private int pageCount;
		public int getPageCount() {
			return pageCount;
		}
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public List<NearShopsListCatsShopEntity> getPerPageData() {
			return perPageData;
		}
		public void setPerPageData(List<NearShopsListCatsShopEntity> perPageData) {
			this.perPageData = perPageData;
		}
	 
	 
}
