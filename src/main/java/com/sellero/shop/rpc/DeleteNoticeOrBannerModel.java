/*
 * Declares a form-encoded POST put request named deleteNoticeOrBanner. It sends this model's uid,
 * ticket, type and positionid fields.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * <p>删除公告和广告</p>
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/"
        ,put = @ServerRequest(method = ServerRequest.RequestMethod.Post
                ,type = ServerRequest.RequestType.Form
                ,name = "deleteNoticeOrBanner"
                ,action = "interface?action=rmLiveBannerOrNoticeByArea&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
                ,model = "this"
                ,fields = {"uid","ticket","type","positionid"}))
public class DeleteNoticeOrBannerModel extends BaseModel {

    String uid;
    String ticket;
    String positionid;
    // As an int, type is sent as its decimal text and defaults to 0 when unset.
    int type;
}
