/*
 * Holds one page of the user's comments from the mycomment GET request, whose action fixes
 * pageSize at 10 and adds the caller's {query}. currentPage and pageCount sit beside the result
 * list of MyCommentResultBean entries. A caller compares them to see whether more pages remain.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.MyCommentResultBean;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Comments the user has written.
 */
@UseModel
@ServerModel(
    baseUrl = "http://shop-api.example/",
    load = @ServerRequest(
        name = "mycomment",
        action = "interface?action=userComments&pageSize=10&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class MyCommentModel extends BaseModel {

    /**
     * Both page counters are ints that read 0 if the response omits them.
     */
    int currentPage;

    int pageCount;

    List<MyCommentResultBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<MyCommentResultBean> getResult() {
        return result;
    }
}
