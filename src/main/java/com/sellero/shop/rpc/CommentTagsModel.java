/*
 * A model for the goodComment request named commenttags, whose action template fills in {query}
 * and the BASE_QUERY constant.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CommentTagBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://preapi.example/", load = {
        @ServerRequest(action = "interface?action=goodComment&{query}&appver=3.5.06&devicetype=android&platform=android"
                + "{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "commenttags"),
})
public class CommentTagsModel extends BaseModel {

    // Gson fills this from the JSON key data, one CommentTagBean per array element.
    private List<CommentTagBean> data;

    public List<CommentTagBean> getData() {
        return data;
    }

    public void setData(List<CommentTagBean> data) {
        this.data = data;
    }
}
