/*
 * Declares the fields of a model whose annotations describe a form POST to the isPopUpNewUserSkip
 * action sending only uid. GoodLuckModel_ adds the request, JSON and serialization code around
 * these fields.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.example/",
put = @ServerRequest(name = "isPopUpNewUserSkip", type = ServerRequest.RequestType.Form,
    method = ServerRequest.RequestMethod.Post, action = "interface?action=isPopUpNewUserSkip&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
    model = "this", fields = "uid"))
public class GoodLuckModel extends BaseModel {

    /**
     * uid and ticket are read from AppGlobals.currentUser each time an instance is built. An
     * instance made while currentUser is null keeps empty strings until setUid or setTicket is
     * called.
     */
    String uid = AppGlobals.currentUser != null ? AppGlobals.currentUser.getUid() : "";
    String ticket = AppGlobals.currentUser != null ? AppGlobals.currentUser.getTicket() : "";
    /**
     * Gson fills these private fields from server JSON by reflection. Code elsewhere reaches them
     * through the accessors below.
     */
    private int isPopUp;
    /**
     * 跳转地址
     */
    private String jumpUrl;
    private String param1;
    private int param2;
    /**
     * 跳转页面标题
     */
    private String jumpTitle;
    private String telephone;


    public int getIsPopUp() {
        return isPopUp;
    }

    public void setIsPopUp(int isPopUp) {
        this.isPopUp = isPopUp;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public int getParam2() {
        return param2;
    }

    public void setParam2(int param2) {
        this.param2 = param2;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
