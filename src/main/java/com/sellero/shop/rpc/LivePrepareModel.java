/*
 * Declares the data of a live-prepare load, a live_id, a user bean and a list of category items,
 * with plain getters and setters. The annotation defines a GET request named livePrepare, sent to
 * the base URL, whose action carries the uid of the global user object.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(name = "livePrepare",
                action = "interface?action=liveUser&uid={com.sellero.shop.GlobalConfig.user.getUid()}"
                        + "&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get))
public class LivePrepareModel extends BaseModel {
    /**
     * Gson matches JSON keys to these field names as written, so the id is read from the key
     * live_id.
     */
    private String       live_id;
    private UserLoginBean_  user;
    private List<LiveCategoryItemsBean>  category;
    
    public String getLive_id() {
        return live_id;
    }
    
    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
    
    public UserLoginBean_ getUser() {
        return user;
    }
    
    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }
    
    public List<LiveCategoryItemsBean> getCategory() {
        return category;
    }
    
    public void setCategory(List<LiveCategoryItemsBean> category) {
        this.category = category;
    }
}
