/*
 * Declares the account sign-up, sign-in and binding calls as form-encoded POST requests against
 * one base URL, each named for later use and each sending a chosen subset of this model's string
 * fields. The {query} placeholder in each action is filled at call time, typically as a code or
 * auth_data parameter. The fixed app, device and platform parameters plus the shared base query
 * are appended the same way to every request. Because each request names "this" as its model, the
 * call's result lands in this class.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.SignUpBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import static com.ixrilix.declex.api.server.ServerRequest.RequestMethod.Post;
import static com.ixrilix.declex.api.server.ServerRequest.RequestType.Form;

//账户注册与绑定
@ServerModel(baseUrl = "https://preapi.shop.example/", put = {
        //绑定用户名和手机
        @ServerRequest(action = "account/bindMobile?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "bindMobile", model = "this",
                fields = {"tel", "password", "auth_type"}),
        //账户id绑定手机号
        @ServerRequest(action = "account/bind?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "bindPhone", model = "this",
                fields = {"tel", "auth_type", "type", "subtoken"}),
        //账户id绑定用户名和密码
        @ServerRequest(action = "account/bindAccount?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "bindAccount", model = "this",
                fields = {"tel", "password", "auth_type"}),
        //账户注册
        @ServerRequest(action = "account/signup?code={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "signUp", model = "this",
                fields = {"tel", "password"}),

        //账户注册
        @ServerRequest(action = "account/signup?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "signUpWithAuth", model = "this",
                fields = {"tel", "password", "auth_type"}),
        //第三方登录
        @ServerRequest(action = "account/oauthLogin?auth_data={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "oauthLogin", model = "this",
                fields = {"auth_type"}),

        //第三方登录 手机号关联绑定
        @ServerRequest(action = "account/bindMobileAuth?auth_data={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "bindMobileAuth", model = "this",
                fields = {"tel", "auth_type"}),
        //登录
        @ServerRequest(action = "account/signin?1=1&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "login", model = "this",
                fields = {"tel", "password"}),
        //验证码登录
        @ServerRequest(action = "account/login?code={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "loginWithCode", model = "this",
                fields = {"tel"}),
        //绑定微信账号
        @ServerRequest(action = "account/bindWx?auth_data={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = Post, type = Form, name = "bindWX", model = "this",
                fields = {"tel", "auth", "type", "auth_type"}),

})
@UseModel
public class SignUpModel extends BaseModel {
    // Holds the server's parsed reply, exposed through the accessor pair below; it stays null
    // until a request has filled it.
    private SignUpBean data;

    public SignUpBean getData() {
        return data;
    }

    public void setData(SignUpBean data) {
        this.data = data;
    }

    // Sent by every request except oauthLogin, which identifies the user only through auth_data
    // and auth_type.
    String tel;
    // Sent only by bindPhone and bindWX.
    String type;
    // Sent only by bindPhone, together with tel, auth_type and type.
    String subtoken;
    // Sent by the seven requests that involve a third-party or alternate auth path, from
    // bindMobile through bindWX; signUp, login and loginWithCode leave it out.
    String auth_type;
    // Sent by bindMobile, bindAccount, signUp, signUpWithAuth and login; the code-based and oauth
    // requests omit it.
    String password;
    // Sent only by bindWX.
    String auth;
}
