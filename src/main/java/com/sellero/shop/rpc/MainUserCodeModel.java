/*
 * Describes a model that loads through a GET request named user_code. Its action holds a {query}
 * placeholder before the fixed app parameters and BASE_QUERY, and the reply's codeUrl key fills
 * the codeUrl field.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.store.example/", load = @ServerRequest(method = ServerRequest.RequestMethod.Get,
        action = "interface?action=createSpreadAppByQrcode&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "user_code"))
public class MainUserCodeModel extends BaseModel {
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
