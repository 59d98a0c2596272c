/*
 * Holds one page of cashier detail data: the current page number, the page count and a result
 * bean. Its annotations describe a GET load request named "cashier_detail" on the getChargesOrders
 * action. The generated CashierCenterDetailModel_ turns that into an HTTP call and fills these
 * fields from the JSON response with Gson.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CashierCenterDetailResultBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
baseUrl = "http://preapi.shop.example/",
load = @ServerRequest(
          action = "ylmgpoints/getChargesOrders?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
          method = ServerRequest.RequestMethod.Get,
		  name = "cashier_detail"
          ))

public class CashierCenterDetailModel extends BaseModel {

    /**
     * Gson fills these three fields by matching their names to JSON keys, and a toJson field list
     * can only select among them.
     */
    private int currentPage;
    private int pageCount;
    private CashierCenterDetailResultBean data;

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

    public CashierCenterDetailResultBean getData() {
        return data;
    }

    public void setData(CashierCenterDetailResultBean data) {
        this.data = data;
    }
}
