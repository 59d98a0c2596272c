/*
 * Holds the second home screen response: banner items, icon categories and one list section. Gson
 * sets each from the JSON key of the same name. The annotations declare a GET request named
 * secondHome with the caller's query spliced into the action. SecondHomeModel_ performs the
 * request and the mapping.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        load = @ServerRequest(name = "secondHome",
                action = "interface?action=second_home&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get))
public class SecondHomeModel extends BaseModel {

    private List<HomeBannerItemsBean> banner;
    private List<HomeCategoryBean> icon;
    /**
     * A single object, not a collection, so the JSON "list" value must be an object for Gson to
     * map it.
     */
    private HomeIndexPlatformBean_ list;

    public List<HomeBannerItemsBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerItemsBean> banner) {
        this.banner = banner;
    }

    public List<HomeCategoryBean> getIcon() {
        return icon;
    }

    public void setIcon(List<HomeCategoryBean> icon) {
        this.icon = icon;
    }

    public HomeIndexPlatformBean_ getList() {
        return list;
    }

    public void setList(HomeIndexPlatformBean_ list) {
        this.list = list;
    }
}
