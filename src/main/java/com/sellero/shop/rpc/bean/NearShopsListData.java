/*
 * Groups one SameCityCatsItem, cat, with three lists: cats of NearShopsListCatsItem, and
 * headerCats and functionCats of SameCityCatsItem. The getters return the stored list objects
 * themselves, so changes made through them change this object too, and each list stays null until
 * set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.NearShopsListCatsItem;
import com.sellero.shop.rpc.bean.item.SameCityCatsItem;

import java.util.List;

public class NearShopsListData {
	 private SameCityCatsItem cat;
	 private List<NearShopsListCatsItem> cats;
	 private List<SameCityCatsItem> headerCats;
	 private List<SameCityCatsItem> functionCats;
	 
	public SameCityCatsItem getCat() {
		return cat;
	}
	public void setCat(SameCityCatsItem cat) {
		this.cat = cat;
	}
	public List<NearShopsListCatsItem> getCats() {
		return cats;
	}
	public void setCats(List<NearShopsListCatsItem> cats) {
		this.cats = cats;
	}
	public List<SameCityCatsItem> getHeaderCats() {
		return headerCats;
	}
	public void setHeaderCats(List<SameCityCatsItem> headerCats) {
		this.headerCats = headerCats;
	}
	public List<SameCityCatsItem> getFunctionCats() {
		return functionCats;
	}
	public void setFunctionCats(List<SameCityCatsItem> functionCats) {
		this.functionCats = functionCats;
	}
	 
}
