/*
 * Holds the data returned by the liveAll server call: the current page as text, an integer page
 * count, a list of home list items and a list of categories. LiveAllModel_ extends it and fills
 * these fields from JSON through Gson.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * The load request is a GET named "liveAll". LiveAllModel_.getRequest builds it when the body
 * parameter equals that name and puts urlParams where {query} stands.
 */
@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = @ServerRequest(action = "interface?action=liveAll&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveAll"))
public class LiveAllModel extends BaseModel {
    private String currentPage;
    private int pageCount;
    private List<LiveHomeListItemsBean> list;
    private List<LiveCategoryItemsBean> category;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }

    public List<LiveCategoryItemsBean> getCategory() {
        return category;
    }

    public void setCategory(List<LiveCategoryItemsBean> category) {
        this.category = category;
    }


}
