/*
 * Holds the answer of the getshareurl GET request, which passes the caller's {query} to the
 * g_token_url_update action. The useful part is nested under data: a DataBean with the share url
 * and a GoodsInfoBean with the goods title, description and default image. Either level is null if
 * the server omits it, so data and goods_info need checks before getters are chained.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Share link of a goods and the goods text shown with it.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    load = @ServerRequest(
        name = "getshareurl",
        action = "interface?action=g_token_url_update&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class ShareUrlModel extends BaseModel {

    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        private GoodsInfoBean goods_info;

        public String getUrl() {
            return url;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        /**
         * Text and picture shown next to the link; all three are plain strings.
         */
        public static class GoodsInfoBean {

            private String goods_title;

            private String goods_des;

            private String default_image;

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_des() {
                return goods_des;
            }

            public String getDefault_image() {
                return default_image;
            }
        }
    }
}
