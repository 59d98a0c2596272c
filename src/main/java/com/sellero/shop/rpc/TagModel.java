/*
 * Holds the paging counters, the item list and the tag details for a server model whose one load
 * request, named tag, is a GET with the caller's query spliced into the URL. TagModel_ builds that
 * request, parses the JSON reply with Gson into a new instance and serializes these fields in its
 * own order.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.TagBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/", load = {
		@ServerRequest(action = "interface?action=tag&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "tag", method = ServerRequest.RequestMethod.Get),
		})public class TagModel extends BaseModel {
	// Paging starts at page 1 with 20 rows per page; TagModel_ writes these as pageCount,
	// currentRows, then currentPage.
	int currentPage=1,pageCount=2,currentRows=20;
	List<HomeGoodsItemsBean> list;
	TagBean tagInfo;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}


	public int getCurrentRows() {
		return currentRows;
	}

	public void setCurrentRows(int currentRows) {
		this.currentRows = currentRows;
	}

	public List<HomeGoodsItemsBean> getList() {
		return list;
	}

	public void setList(List<HomeGoodsItemsBean> list) {
		this.list = list;
	}

	public TagBean getTagInfo() {
		return tagInfo;
	}

	public void setTagInfo(TagBean tagInfo) {
		this.tagInfo = tagInfo;
	}
}
