/*
 * Carries the login credentials, device id and session values, and declares two form POST
 * requests. "login" sends tel, password and DeviceID, and "myself" sends uid and ticket. The user
 * and authuser fields hold data read back through the accessors.
 */
package com.sellero.shop.rpc;

import com.sellero.base.util.DeviceUtils;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * The fields arrays name the members posted by each request, so renaming tel, password, DeviceID,
 * uid or ticket changes what is sent.
 */
@UseModel

@ServerModel(baseUrl = "https://preapi.shop.example/",
//服务器端
        put = {@ServerRequest(action = "interface?action=loginTel&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                model = "this",
                fields = {"tel", "password", "DeviceID"},
                method = ServerRequest.RequestMethod.Post,
                name = "login",
                type = ServerRequest.RequestType.Form),
               @ServerRequest(action = "interface?action=myself&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                       model = "this",
                       fields = {"uid", "ticket"},
                       method = ServerRequest.RequestMethod.Post,
                       name = "myself",
                       type = ServerRequest.RequestType.Form)})
public class UserLoginModel extends BaseModel {
    String tel;
    String password;


    // Computed on every construction from the application instance, so each new model reads the
    // device id again.
    String DeviceID = DeviceUtils.getDeviceId(OGGWApplication_.getInstance());

    UserLoginBean_ user;

    // uid and ticket have no accessors here; they are the values the "myself" request posts.
    String uid;
    String ticket;
    String authuser;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }
}
