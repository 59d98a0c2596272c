/*
 * Holds the answer of the livelist GET request, which always asks for page 1 and puts the caller's
 * {query} in the ticket parameter. Only isanchor is read from the response, and it is 0 when the
 * field is missing.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * List of live streams; isanchor is 1 when the user is an anchor.
 */
@UseModel
@ServerModel(
    baseUrl = "https://api.shop.example/",
    load = @ServerRequest(
        name = "livelist",
        action = "liveList?ticket={query}&page=1&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class LiveListModel extends BaseModel {

    int isanchor;

    public int getIsanchor() {
        return isanchor;
    }
}
