/*
 * Declares the server model for the get_pay_code request. It is a GET over https registered as
 * "payCode", whose action template fills the uid from GlobalConfig.user and appends
 * ConstantConfig.BASE_QUERY. Gson maps the response's data array into a list of PayCodeBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.PayCodeBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        load = @ServerRequest(
                action = "interface?action=get_pay_code&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "payCode"
        )
)
@UseModel
public class PayCodeModel extends BaseModel {
    private List<PayCodeBean> data;

    public List<PayCodeBean> getData() {
        return data;
    }

    public void setData(List<PayCodeBean> data) {
        this.data = data;
    }
}
