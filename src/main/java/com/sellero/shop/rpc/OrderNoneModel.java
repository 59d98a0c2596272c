/*
 * Holds one page of an order list from the server: four paging counters, the orders on that page,
 * and a second list typed for orders awaiting payment. The class annotation declares five GET
 * requests to the same orderList action that differ only in their filter value, so the request
 * name picks which set of orders is fetched. OrderNoneModel_ builds those URLs and fills these
 * fields with Gson, which matches JSON keys to the field names.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Each entry fixes pageSize=10. The caller's query text goes into {query}, right after the filter,
 * and ConstantConfig.BASE_QUERY is appended last. For example, the name "waitReceive" selects
 * filter=noreceive, and "conment" selects filter=rcvandnotcmt.
 */
@UseModel
@ServerModel(load = { @ServerRequest(action = "interface?action=orderList&pageSize=10&filter=all&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "none"),
                            @ServerRequest(action = "interface?action=orderList&pageSize=10&filter=noship&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "waitShop"),
                            @ServerRequest(action = "interface?action=orderList&pageSize=10&filter=noreceive&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "waitReceive"),
                            @ServerRequest(action = "interface?action=orderList&pageSize=10&filter=rcvandnotcmt&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "conment"),
                            @ServerRequest(action = "interface?action=orderList&pageSize=10&filter=refund&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "refund") },
              baseUrl = "https://preapi.shop.example/")
public class OrderNoneModel extends BaseModel {

    // These paging counters are set from JSON keys with the same names. A key missing from the
    // response leaves its counter at 0.
    private int currentPage;
    private int pageCount;
    private int currentRows;
    private int totalRows;

    // Stays null until it is set or deserialized, and a response without this key keeps it null.
    // Callers need a null check before iterating.
    private List<OrderNoneBean> result;

    // Filled only from a "noPayResult" key. The orderList requests above fill it only if their
    // response carries that key.
    private List<OrderReadyToPayBean> noPayResult;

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

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<OrderNoneBean> getResult() {
        return result;
    }

    public void setResult(List<OrderNoneBean> result) {
        this.result = result;
    }

    public List<OrderReadyToPayBean> getNoPayResult() {
        return noPayResult;
    }

    public void setNoPayResult(List<OrderReadyToPayBean> noPayResult) {
        this.noPayResult = noPayResult;
    }

}
