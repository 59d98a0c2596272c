/*
 * Declares the red-packet query request, which posts red_id as a form field. The reply's data
 * object is held as a PackageInfoBean. SelectRedPckInfoModel_ builds and sends this request from
 * these fields.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PackageInfoBean;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * WebService：查询红包信息，只是查询，并未使用
 *
 * @see com.sellero.shop.rpc.bean.PackageInfoBean
 */
@ServerModel(
        baseUrl = "http://preapi.shopserver.example/",
        put = @ServerRequest(
                method = ServerRequest.RequestMethod.Post,
                action = "interfaceChat?action=query_red&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                fields = "red_id",
                model = "this",
                type = ServerRequest.RequestType.Form,
                name = "pkg_info"
        )
)
public class SelectRedPckInfoModel extends BaseModel {

    /**
     * Named in the request's field list, so it is posted in the form; data is not in that list and
     * is left out.
     */
    String red_id;

    PackageInfoBean data;

    public PackageInfoBean getData() {
        return data;
    }

    public void setData(PackageInfoBean data) {
        this.data = data;
    }


}
