/*
 * Holds one page of seller-category results: paging counters, a list of cached shop records and a
 * proxy bean, each read and written through plain getters and setters. The annotations declare one
 * GET request named sellerCategory, whose action carries a {query} slot and a trailing base-query
 * constant. CityWideSellerCategoryModel_ builds that URL and fills these fields from the server's
 * JSON with Gson, matching JSON keys to field names.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.rpc.bean.HomeProxyBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Description: 行业分类model
 */
@UseModel

@ServerModel (
        baseUrl = "http://preapi.shop.example/",
        load = {
                @ServerRequest(
                        name = "sellerCategory",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=sellerCategory&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
        }
)

public class CityWideSellerCategoryModel extends BaseModel {

    // currentPage, pageCount and totalRows start at 0 and keep that value when the JSON has no
    // matching key.
    private int currentPage;

    private int pageCount;

    private int totalRows;

    // Gson builds each element as LocalCacheShopDbModel_; the list stays null if the response has
    // no data key.
    private List<LocalCacheShopDbModel_> data;

    private HomeProxyBean proxy;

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

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<LocalCacheShopDbModel_> getData() {
        return data;
    }

    public void setData(List<LocalCacheShopDbModel_> data) {
        this.data = data;
    }

    public HomeProxyBean getProxy() {
        return proxy;
    }

    public void setProxy(HomeProxyBean proxy) {
        this.proxy = proxy;
    }
}
