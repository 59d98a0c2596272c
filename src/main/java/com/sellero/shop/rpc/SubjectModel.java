/*
 * Holds the answer of the subject GET request (action nsubject plus the caller's {query}). It has
 * the subject itself as a SubjectBean and its goods in list as HomeGoodsItemsBean entries. Both
 * stay null if the response lacks them.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SubjectBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * A subject (themed goods list).
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.store.example/",
    load = @ServerRequest(
        name = "subject",
        action = "interface?action=nsubject&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class SubjectModel extends BaseModel {

    SubjectBean subject;

    List<HomeGoodsItemsBean> list;

    public SubjectBean getSubject() {
        return subject;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }
}
