/*
 * Plain model holding one ProfessorDetailBean in data; its annotations declare a GET load request
 * named "professorDetail" whose jds/info action takes the caller's query through {query}.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ProfessorDetailBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        load = @ServerRequest(action = "jds/info?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get,name="professorDetail"))
public class ProfessorDetailModel extends BaseModel {
    private ProfessorDetailBean data;

    public ProfessorDetailBean getData() {
        return data;
    }

    public void setData(ProfessorDetailBean data) {
        this.data = data;
    }
}
