/*
 * Holds the brand index response: one brand, a list of brand entries and a list of recommended
 * goods items, each exposed through a plain getter and setter.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.BrandIndexBrandBean;
import com.sellero.shop.rpc.bean.BrandIndexBrandListBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Declares a GET load named brand whose action carries a {query} placeholder before the fixed
 * client parameters and the base query text.
 */
@UseModel
@ServerModel(baseUrl="http://preapi.shop.example/",
        load = @ServerRequest(name="brand",
                action="interface?action=brandindex&{query}&"+"appver=3.5.06&devicetype=android&platform=android"+"{com.sellero.shop.ConstantConfig.BASE_QUERY}"
                , method=ServerRequest.RequestMethod.Get))
public class BrandIndexModel extends BaseModel {

    private BrandIndexBrandBean brand;

    /**
     * Both lists start null until set. The getters return the stored list itself rather than a
     * copy, so callers that change it change this model.
     */
    private List<BrandIndexBrandListBean> brandList;

    private List<HomeGoodsItemsBean>      recommendList;

    public BrandIndexBrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandIndexBrandBean brand) {
        this.brand = brand;
    }

    public List<BrandIndexBrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandIndexBrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<HomeGoodsItemsBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(
            List<HomeGoodsItemsBean> recommendList) {
        this.recommendList = recommendList;
    }
}
