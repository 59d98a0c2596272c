/*
 * Pairs an int is_open with a list of NearShopsListCatsShopEntity items; is_open reads zero and
 * the list null until they are set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;

import java.util.List;

public class NearGroupShopsBean{
    
	private int  is_open;
	private List<NearShopsListCatsShopEntity> list;
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	public List<NearShopsListCatsShopEntity> getList() {
		return list;
	}
	public void setList(List<NearShopsListCatsShopEntity> list) {
		this.list = list;
	}
}
