/*
 * Holds payment-code verification inputs and declares one POST form request, "send_redpck", whose
 * form fields are the seven strings named in fields, with ConstantConfig.BASE_QUERY appended to
 * the action.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.bean.PayCheckBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel
(
         baseUrl = "http://preapi.shop-service.example/",
         put = @ServerRequest(method= ServerRequest.RequestMethod.Post,
                              name = "send_redpck",
                              type = ServerRequest.RequestType.Form,
                              action = "interfaceChat?action=verify_payment_code&appver=3.5.06&devicetype=android&platform=android"+"{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                              fields = {"uid","ticket", "payment_code", "points", "object_id", "num", "red_remark"},
                              model = "this")
)
@UseModel
public class  CheckPwdModelAndSendPckModel extends BaseModel{
     String uid;
     String ticket;
     String payment_code;
     String points;
    String object_id;
     String num;
     String red_remark;

    // Not among the named form fields, so it is not part of the posted form; reached only through
    // getData and setData.
    PayCheckBean data;

    public PayCheckBean getData() {
        return data;
    }

    public void setData(PayCheckBean data) {
        this.data = data;
    }
}
