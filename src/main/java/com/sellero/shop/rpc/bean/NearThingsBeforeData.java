/*
 * Wraps one list of NearThingsBeforeSearchHotItem in search_hot; the list is stored and returned
 * as the same object and is null until set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.NearThingsBeforeSearchHotItem;

import java.util.List;

public class NearThingsBeforeData {
	private List<NearThingsBeforeSearchHotItem> search_hot;

	public List<NearThingsBeforeSearchHotItem> getSearch_hot() {
		return search_hot;
	}

	public void setSearch_hot(List<NearThingsBeforeSearchHotItem> search_hot) {
		this.search_hot = search_hot;
	}
	
	
}
