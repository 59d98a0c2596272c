/*
 * Holds one home-page goods feed from the server: a count, a banner string and a list of item
 * beans, filled through the setters or by Gson field-name mapping. The class annotations declare a
 * base address and seven named GET requests, each a fixed query string followed by the
 * ConstantConfig.BASE_QUERY placeholder; only liveProduct also splices in a caller-supplied
 * {query}. The nested GoodsType enum is a set of accepted type names that a raw string can be
 * tested against.
 */
package com.sellero.shop.rpc;

import android.text.TextUtils;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = {
                @ServerRequest(name = "jdstj", action = "site/indexlike?type=jdstj&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "jpys", action = "site/indexlike?type=jpys&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "qcsm", action = "site/indexlike?type=qcsm&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "mrxp", action = "site/indexlike?type=mrxp&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "sbjf", action = "interface?action=home_sbjf&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "yymg", action = "interface?action=home_yymg&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
                @ServerRequest(name = "liveProduct", action = "interface?action=liveGoodslist&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
        }
)
public class HomeGoodsModel extends BaseModel {

    // The enum has fifteen names, more than there are named requests; only jdstj, jpys, qcsm,
    // mrxp, sbjf and yymg also appear as request names above.
    public enum GoodsType {

        lgzb, llqtj, jdstj, qcsm, jpys, mrxp, bktj, sbjf, yymg, guide, xbanner, ylms, yhhj, mrsx, pphd;

        /**
         * Compares the argument exactly, case included, with each constant's name() and stops at
         * the first match, so contains("qcsm") is true and contains("QCSM") is false. Unlike
         * valueOf it never throws, and a null argument returns false because no name is null.
         */
        public static boolean contains(String val) {
            boolean isContain = false;
            for (GoodsType goodsType : GoodsType.values()) {
                if (TextUtils.equals(goodsType.name(), val)) {
                    isContain = true;
                    break;
                }
            }
            return isContain;
        }
    }

    // Read from the response's count key; stays 0 when the key is absent.
    private int count;
    private String banner;
    // Null rather than empty when the response has no list key, so check it before iterating.
    private List<HomeGoodsItemsBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the text grows with the number of
        // items.
        return "HomeGoodsModel{" +
                "count=" + count +
                ", banner='" + banner + '\'' +
                ", list=" + list +
                '}';
    }
}
