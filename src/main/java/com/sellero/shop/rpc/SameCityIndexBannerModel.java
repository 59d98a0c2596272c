/*
 * Holds a list of SameCityIndexBannerData banners. Its annotations declare two GET requests:
 * homeBanner, which puts the caller's query after "?" on position 1, and catBanner, which inserts
 * the query right after the "cat/" path segment. Both then append fixed client parameters and
 * ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SameCityIndexBannerData;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel

@ServerModel(
        baseUrl = "http://api.example/v1/",
        load = {
                @ServerRequest(
                        name = "homeBanner",
                        method = ServerRequest.RequestMethod.Get,
                        action = "positions/1?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
                ),

                @ServerRequest(
                        name = "catBanner",
                        method = ServerRequest.RequestMethod.Get,
                        action = "positions/cat/{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
                )

        }
)
public class SameCityIndexBannerModel extends BaseModel {


    // Banner entries read from the response data, and null until data is set.
    private List<SameCityIndexBannerData> data;

    public List<SameCityIndexBannerData> getData() {
        return data;
    }

    public void setData(List<SameCityIndexBannerData> data) {
        this.data = data;
    }
}
