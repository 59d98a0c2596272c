/*
 * Describes, through annotations, a put request named followedCancel: a form-encoded POST that
 * sends aid and uid from the model itself as target, plus a data field for what the reply carries.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.UploadCommentBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        put = @ServerRequest(
                action = "interface?action=liveConcernDel&appver=3.5.06&devicetype=android&platform=android" +
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "followedCancel",
                method = ServerRequest.RequestMethod.Post,
                type = ServerRequest.RequestType.Form,
                model = "this",
                fields = {
                        "aid",
                        "uid"
                }
        ))
public class FollowedCancelModel extends BaseModel {
    // Not among the posted fields. The ModelExclusionStrategy in FollowedCancelModel_ drops it
    // from the form, yet a data key in a reply is still read into it when the reply is parsed.
    private UploadCommentBean data;
    private String aid;
    private String uid;

    public UploadCommentBean getData() {
        return data;
    }

    public void setData(UploadCommentBean data) {
        this.data = data;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
