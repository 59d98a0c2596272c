/*
 * Holds one page of unpaid orders from the noPayOrder GET request. Its action fixes pageSize at 10
 * and filter=nopay and appends the caller's {query}. The shape matches MyCommentModel: currentPage
 * and pageCount beside a result list, here of OrderReadyToPayBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.OrderReadyToPayBean;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Orders waiting for payment.
 */
@UseModel
@ServerModel(
    baseUrl = "http://preapi.shop.example/",
    load = @ServerRequest(
        name = "noPayOrder",
        action = "interface?action=noPayOrder&pageSize=10&filter=nopay&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class OrderReadyToPayModel extends BaseModel {

    /**
     * Both page counters read 0 when absent from the response.
     */
    int currentPage;

    int pageCount;

    List<OrderReadyToPayBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<OrderReadyToPayBean> getResult() {
        return result;
    }
}
