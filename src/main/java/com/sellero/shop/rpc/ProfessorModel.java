/*
 * Plain model holding one ProfessorBean in data; its annotations declare a GET load request named
 * "professor" on jds/index, and unlike the detail model its action has no {query} placeholder.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ProfessorBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        load = @ServerRequest(action = "jds/index?&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get,name="professor"))
public class ProfessorModel extends BaseModel {
    private ProfessorBean data;

    public ProfessorBean getData() {
        return data;
    }

    public void setData(ProfessorBean data) {
        this.data = data;
    }
}
